/*
 * Registration form that collects a phone number, a name, an SMS code, a password typed twice and
 * an agreement tick. Tapping sendsms posts the phone number to the SMS code service. On success it
 * greys out the button and starts SmsFragment's per-second countdown through mHandler. Confirm
 * runs check(), passes the password through SecuritySHA1Utils.shaEncode and stores the four values
 * on the hosting LoginActivity. It then switches that activity to "InstrumentFragment". Several
 * paths cast context to LoginActivity, so newInstance must be given that activity.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.NaviBar;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.seldato.task.peilianteacher.utils.SecuritySHA1Utils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class RegistFragment extends SmsFragment {

    /**
     * Starts false, so check() blocks registration until the user ticks the agreement or accepts
     * the prompt dialog.
     */
    private boolean isAgree = false;
    @BindView(R.id.navi)
    NaviBar naviBar;
    @BindView(R.id.agree)
    ImageButton agree;
    @BindView(R.id.phone)
    EditText phoneText;
    @BindView(R.id.name)
    EditText nameText;
    @BindView(R.id.smscode)
    EditText smscodeText;
    @BindView(R.id.psw)
    EditText pswText;
    @BindView(R.id.psw2)
    EditText psw2Text;
    @BindView(R.id.sendsms)
    TextView sendsms;

    public static RegistFragment newInstance(Context context) {
        RegistFragment fragment = new RegistFragment();
        // The context is stored straight on the inherited field rather than in arguments; every
        // later LoginActivity cast depends on this value.
        fragment.context = context;
        return fragment;
    }

    /**
     * Hands the send button to SmsFragment's handler, which writes the countdown text onto it each
     * second and restores it at zero.
     */
    @Override
    TextView getSmsTextView(){
        return sendsms;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base afterCreate creates mHandler; without this call mHandler stays null and the
        // countdown start in sendSms's success callback would fail.
        super.afterCreate(savedInstanceState);
        sendsms.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                sendSms();
            }
        });

        naviBar.leftBar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist;
    }

    private void SetIsAgree(Boolean flag) {
        // Assigns flag to isAgree and branches on the new value, so the field and the checkbox
        // icon are always changed together.
        if (isAgree = flag) {
            agree.setBackgroundResource(R.mipmap.selected);
        } else {
            agree.setBackgroundResource(R.mipmap.unselected);
        }
    }

    @OnClick({R.id.agree, R.id.agree2, R.id.confirm, R.id.agreeurl, R.id.privaty})
    void click(View v) {
        switch (v.getId()) {
            case R.id.agree:
            // Both agree and agree2 fall through to the same toggle, so tapping either one flips
            // the agreement state.
            case R.id.agree2:
                SetIsAgree(!isAgree);
                break;
            case R.id.confirm:
                toRegist();
                break;
            case R.id.agreeurl:
                ((LoginActivity) context).toAgree();
                break;
            case R.id.privaty:
                ((LoginActivity) context).toPrivaty();
                break;
        }
    }

    /**
     * 发送验证码
     */
    void sendSms() {
        // Requires exactly 11 characters; only the length is checked here, not whether they are
        // digits.
        if (TextUtils.isEmpty(phoneText.getText()) || phoneText.getText().toString().length() != 11) {
            handleError("请输入正确手机号码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The request sends the business type key "Login" together with the phone number.
        params.put("BusTypeKeyVal", "Login");
        params.put("Mobile", phoneText.getText().toString());
        IonUtils.getJsonResult(context, NetWork.SMSVerifCodeServ, params, new JsonCallBack() {
            @Override
            public void onCompleted(String errMsg, JsonObject json) {
                if (json != null) {
                    sendsms.setEnabled(false);
                    sendsms.setTextColor(Color.GRAY);
                    sendsms.setBackgroundResource(R.drawable.round_deepgray);
                    // Posting what=60 after one second starts the countdown. The handler shows
                    // "60s" and posts 59, and so on once per second. When 0 arrives, the button is
                    // re-enabled.
                    mHandler.sendEmptyMessageDelayed(60, 1000);
                } else {
                    handleError(errMsg);
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. Each field is first
     * tested for emptiness in screen order, using its hint as the message. Then the phone must be
     * 11 characters, the password at least 6, and both passwords must match. An 8-character
     * password with a different repeat fails on the mismatch, not on length.
     */
    boolean check() {
        if (TextUtils.isEmpty(phoneText.getText())) {
            handleError(phoneText.getHint().toString());
            return false;
        } else if (TextUtils.isEmpty(nameText.getText())) {
            handleError(nameText.getHint().toString());
            return false;
        } else if (TextUtils.isEmpty(smscodeText.getText())) {
            handleError(smscodeText.getHint().toString());
            return false;
        } else if (TextUtils.isEmpty(pswText.getText())) {
            handleError(pswText.getHint().toString());
            return false;
        } else if (TextUtils.isEmpty(psw2Text.getText())) {
            handleError(psw2Text.getHint().toString());
            return false;
        } else if (phoneText.getText().length() != 11) {
            handleError("请输入正确的手机号");
            return false;
        } else if (pswText.getText().toString().length() < 6) {
            handleError("密码至少6位！");
            return false;
        } else if (!psw2Text.getText().toString().equals(pswText.getText().toString())) {
            handleError("两次密码不一致！");
            return false;
        } else if (!isAgree) {
            // The dialog cannot be dismissed by back or outside tap. Its positive button ticks the
            // agreement, but check() has already returned false, so the user must press confirm
            // again.
            new AlertDialog.Builder(context).setTitle("提示").setMessage("使用此应用，请勾选注册协议与隐私协议").
                    setPositiveButton("同意并勾选", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SetIsAgree(true);
                        }
                    }).setNegativeButton("取消", null).setCancelable(false).create().show();
            return false;
        }
        return true;
    }

    void toRegist() {
        if (!check()) return;
        String psw;
        // If encoding throws, the method returns without a message and nothing is handed to the
        // activity.
        try {
            psw = SecuritySHA1Utils.shaEncode(pswText.getText().toString());
        } catch (Exception e) {
            return;
        }
        LoginActivity a = ((LoginActivity) context);
        a.setRegistData(nameText.getText().toString(), phoneText.getText().toString(),
                psw, smscodeText.getText().toString());
        // Registration continues in another fragment; the values stored by setRegistData are what
        // that step has to work with.
        a.replaceFragment("InstrumentFragment");
    }
}
