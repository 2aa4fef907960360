/*
 * Lets the user set a new password after proving control of a phone with an SMS code. The
 * send-code label posts the typed number to NetWork.SMSVerifCodeServ. On success it disables and
 * greys itself and posts a delayed message to the inherited mHandler. The submit button runs
 * check(), hashes the password and posts it with the code to NetWork.ChangeOprPass. Both requests
 * answer through a JsonCallBack: a non-null result counts as success, and otherwise the error text
 * goes to handleError. A successful change shows a dialog whose button pops back through the
 * activity.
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
import android.widget.TextView;

import butterknife.BindView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.NaviBar;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.seldato.task.peilianteacher.utils.SecuritySHA1Utils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class EditPasswordFragment extends SmsFragment {

    @BindView(R.id.sendsms)
    TextView sendsms;
    @BindView(R.id.phone)
    EditText phoneText;
    @BindView(R.id.subbtn)
    Button subBtn;
    @BindView(R.id.navi)
    NaviBar naviBar;
    @BindView(R.id.smscode)
    EditText smscode;
    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.psw2)
    EditText psw2;

    /**
     * Overrides the SmsFragment hook with this screen's only send-code label.
     */
    @Override
    TextView getSmsTextView() {
        return sendsms;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The navigation bar's left button works as back by delegating to the hosting activity.
        naviBar.leftBar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getActivity().onBackPressed();
            }
        });

        sendsms.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendSms();
            }
        });

        subBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submit();
            }
        });

    }

    /**
     * Validates the number before asking the server for a code. Empty text or any length other
     * than 11 characters stops with a message, so a 10-character entry is rejected. Only length is
     * checked, not digits.
     */
    void sendSms() {
        if (TextUtils.isEmpty(phoneText.getText())) {
            handleError("请输入手机号码");
            return;
        }
        if (phoneText.getText().toString().length() != 11) {
            handleError("请输入正确手机号码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Tags the request with the ChangeMobile business type, the same value the phone-change
        // screen sends.
        params.put("BusTypeKeyVal", "ChangeMobile");
        params.put("Mobile", phoneText.getText().toString());
        IonUtils.getJsonResult(context, NetWork.SMSVerifCodeServ, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                // The label is disabled only on a non-null result, so a failed request leaves it
                // clickable for another try.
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
     * Runs the checks in order and stops at the first failure, so only one message shows. The code
     * must be present and the password present with at least 6 characters (length 5 fails, 6
     * passes). The confirmation must be present and equal to the password.
     */
    boolean check() {
        if (TextUtils.isEmpty(smscode.getText())) {
            handleError("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(psw.getText())) {
            handleError("请输入密码");
            return false;
        }
        if (psw.getText().length() < 6) {
            handleError("密码要大于6位");
            return false;
        }
        if (TextUtils.isEmpty(psw2.getText())) {
            handleError("请再次输入密码");
            return false;
        }
        // Compares the string contents of the two fields.
        if (!psw2.getText().toString().equals(psw.getText().toString())) {
            handleError("两次输入密码不一致");
            return false;
        }
        return true;
    }

    void submit() {
        if (!check()) {
            return;
        }
        String password;
        // Only the hashed form of the password goes into the request. If hashing throws, submit
        // returns silently before the loading dialog appears.
        try {
            password = SecuritySHA1Utils.shaEncode(psw.getText().toString());
        } catch (Exception e) {
            return;
        }
        // The loading dialog is shown only after validation and hashing succeed, and the callback
        // stops it on both outcomes.
        CustomProgressDialog.showLoading(context);
        Map<String, String> params = new HashMap<>();
        // Only the new password and the SMS code are sent; the phone field on this screen is not
        // part of this request.
        params.put("NewOprPass", password);
        params.put("VerifCodeVal", smscode.getText().toString());
        IonUtils.getJsonResult(context, NetWork.ChangeOprPass, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                CustomProgressDialog.stopLoading();
                if (result != null) {
                    // The screen is left only when the user taps the dialog's button, not as soon
                    // as the request succeeds.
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
        return R.layout.fragment_editpsw;
    }
}
