/*
 * Changes the account's phone number in two steps, each verified with an SMS code. Step 1 sends a
 * code to the number prefilled from UserDefault's stored user data and checks it through
 * NetWork.OldMobileCodeValCheck; success calls setStep(2), which swaps the visible panels. Step 2
 * sends a code to the new number and submits it to NetWork.ChangeMobile, ending in a dialog that
 * pops back. The step field is shared state: it decides which label getSmsTextView returns and
 * which panel setStep shows. The cancel button returns to step 1.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.NaviBar;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class EditPhoneFragment extends SmsFragment {

    @BindView(R.id.sendsms)
    TextView sendsms;
    @BindView(R.id.phone)
    EditText phoneText;
    @BindView(R.id.subbtn)
    Button subBtn;
    @BindView(R.id.subbtn2)
    Button subBtn2;
    @BindView(R.id.navi)
    NaviBar naviBar;
    @BindView(R.id.smscode)
    EditText smscode;
    @BindView(R.id.phone2)
    EditText phoneText2;
    @BindView(R.id.smscode2)
    EditText smscode2;
    @BindView(R.id.sendsms2)
    TextView sendsms2;
    @BindView(R.id.stepbtncontent)
    LinearLayout step2btnView;

    /**
     * Written directly by the send-code click handlers and through setStep; only setStep also
     * updates the panels.
     */
    int step=1;// 1: verify old number, 2: verify new number

    @BindView(R.id.step1)
    LinearLayout step1View;
    @BindView(R.id.step2)
    LinearLayout step2View;
    
    /**
     * Returns the label for the current step, which is why each send handler sets step before
     * calling its send method.
     */
    @Override
    TextView getSmsTextView() {
        return step==1?sendsms:sendsms2;
    }

    @BindView(R.id.stepstatus)
    TextView stepstatus;
    @BindView(R.id.subbtncancel)
    Button subbtncancel;
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        naviBar.leftBar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Setting step without setStep changes only which label getSmsTextView reports, not the
        // visible panels.
        sendsms.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                step=1;
                sendSms();
            }
        });
        sendsms2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                step=2;
                sendSms2();
            }
        });

        subBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submit();
            }
        });
        subBtn2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submit2();
            }
        });

        // Cancel only switches back to the step-1 panels; text typed in the step-2 fields stays.
        subbtncancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setStep(1);
            }
        });
        // Prefills step 1 with the mobile number from the stored user data, which sendSms and
        // submit then read from this field.
        phoneText.setText(UserDefault.def(context).getUserData().Mobile);
    }

    /**
     * Stores the step and toggles visibility. A value of 1 shows the step-1 panel and its submit
     * button; any other value shows the step-2 panel and its button row. Hidden parts use GONE, so
     * they take no layout space.
     */
    void setStep(int newStep){
        step=newStep;
        if(step==1){
            stepstatus.setText("1 验证旧手机号");
            step1View.setVisibility(View.VISIBLE);
            subBtn.setVisibility(View.VISIBLE);
            step2View.setVisibility(View.GONE);
            step2btnView.setVisibility(View.GONE);
        }else{
            stepstatus.setText("2 验证新手机号");
            step1View.setVisibility(View.GONE);
            subBtn.setVisibility(View.GONE);
            step2View.setVisibility(View.VISIBLE);
            step2btnView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One combined check: empty text or any length other than 11 characters stops the request with
     * the same message.
     */
    void sendSms() {
        if (TextUtils.isEmpty(phoneText.getText()) || phoneText.getText().toString().length() != 11) {
            handleError("请输入正确手机号码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("BusTypeKeyVal", "ChangeMobile");
        params.put("Mobile", phoneText.getText().toString());
        IonUtils.getJsonResult(context, NetWork.SMSVerifCodeServ, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                // Only the step-1 label is disabled here; sendSms2 handles the step-2 label
                // separately.
                if (result != null) {
                    sendsms.setEnabled(false);
                    sendsms.setTextColor(Color.GRAY);
                    sendsms.setBackgroundResource(R.drawable.round_deepgray);
                    mHandler.sendEmptyMessageDelayed(60, 1000);
                } else {
                    handleError(error);
                }
            }
        });
    }

    /**
     * Mirrors sendSms but reads the new number and updates the step-2 label. Both send the
     * ChangeMobile business type.
     */
    void sendSms2() {
        if (TextUtils.isEmpty(phoneText2.getText()) || phoneText2.getText().toString().length() != 11) {
            handleError("请输入正确手机号码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("BusTypeKeyVal", "ChangeMobile");
        params.put("Mobile", phoneText2.getText().toString());
        IonUtils.getJsonResult(context, NetWork.SMSVerifCodeServ, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                if (result != null) {
                    sendsms2.setEnabled(false);
                    sendsms2.setTextColor(Color.GRAY);
                    sendsms2.setBackgroundResource(R.drawable.round_deepgray);
                    mHandler.sendEmptyMessageDelayed(60, 1000);
                } else {
                    handleError(error);
                }
            }
        });
    }

    /**
     * Checks only that number and code are present, not the 11-character length. It then asks the
     * server to confirm the code for the old number.
     */
    void submit() {
        if (TextUtils.isEmpty(phoneText.getText())) {
            handleError("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(smscode.getText())) {
            handleError("请输入验证嘛");
            return;
        }
        CustomProgressDialog.showLoading(context);
        Map<String, String> params = new HashMap<>();
        params.put("Mobile", phoneText.getText().toString());
        params.put("VerifCodeVal", smscode.getText().toString());
        IonUtils.getJsonResult(context, NetWork.OldMobileCodeValCheck, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                CustomProgressDialog.stopLoading();
                if (result != null) {
                    // Moving to step 2 only after the server accepts the code keeps the step-2
                    // panel hidden until then.
                    setStep(2);
                } else {
                    handleError(error);
                }
            }
        });
    }

    void submit2() {
        if (TextUtils.isEmpty(phoneText2.getText())) {
            handleError("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(smscode2.getText())) {
            handleError("请输入验证嘛");
            return;
        }
        CustomProgressDialog.showLoading(context);
        Map<String, String> params = new HashMap<>();
        // Sends the new number under NewMobile together with its code; the old number is not
        // included in this request.
        params.put("NewMobile", phoneText2.getText().toString());
        params.put("VerifCodeVal", smscode2.getText().toString());
        IonUtils.getJsonResult(context, NetWork.ChangeMobile, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                CustomProgressDialog.stopLoading();
                if (result != null) {
                    // The screen is left only when the user taps the dialog's button.
                    new AlertDialog.Builder(context).setTitle("修改成功!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().onBackPressed();
                        }
                    }).create().show();
                } else {
                    handleError(error);
                }

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_editphone;
    }
}
