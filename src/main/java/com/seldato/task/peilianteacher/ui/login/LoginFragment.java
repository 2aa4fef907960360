/*
 * Lets a teacher sign in with a phone number and either a password or an SMS code. The two switch
 * buttons toggle isPswLogin and swap which input pane is visible. The send button requests a login
 * code for an 11-character phone number and then disables itself. The confirm button runs check,
 * builds the request for the current mode and, on success, stores the user info and hands control
 * to LoginActivity.loginSuccess; errors from validation or the server are shown through
 * handleError.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldato.task.peilianteacher.Presenter.LoginPresenter;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.seldato.task.peilianteacher.utils.SecuritySHA1Utils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment<VH extends LoginPresenter> extends SmsFragment {
    /**
     * The given context is kept in the fragment's context field; click and the login callback cast
     * it to LoginActivity, so it must be that activity.
     */
    public static LoginFragment newInstance(Context context) {
        LoginFragment fragment = new LoginFragment();
        fragment.context = context;

        return fragment;
    }
    @BindView(R.id.changetypesms) Button changetypesms;
    @BindView(R.id.changetypepsw) Button changetypepsw;
    @BindView(R.id.smsloginview) FrameLayout smsloginview;
    @BindView(R.id.pswloginview) LinearLayout pswloginview;

    @BindView(R.id.phone) EditText phoneEditText;
    @BindView(R.id.psw) EditText pswEditText;
    @BindView(R.id.smscode) EditText smscodeEditText;

    @BindView(R.id.sendsms) TextView sendsms;
    @Override
    TextView getSmsTextView() {
        return  sendsms;
    }

    @BindView(R.id.confirm) Button confirm;
    /**
     * Bound to three views; the toregist case asks the hosting activity for the registration
     * screen by the name getFragment recognizes.
     */
    @OnClick({R.id.changetypesms, R.id.changetypepsw, R.id.toregist}) void click(View sender) {
        switch (sender.getId()) {
            case R.id.changetypesms:
                setPswLogin(false);
                break;
            case R.id.changetypepsw:
                setPswLogin(true);
                break;
            case R.id.toregist:
                ((LoginActivity)context).showFragment("RegistFragment");
                break;
        }
    }

    private boolean isAgree = true;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        sendsms.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                sendSms();
            }
        });
        confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                toLogin();
            }
        });
    }

    /**
     * Only the length is checked: any 11 characters pass, while an empty field or any other length
     * stops before a request is sent.
     */
    void sendSms() {
        if (TextUtils.isEmpty(phoneEditText.getText()) || phoneEditText.getText().toString().length() != 11) {
            handleError("请输入正确手机号码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("BusTypeKeyVal","Login");
        map.put("Mobile",phoneEditText.getText().toString());

        IonUtils.getJsonResult(context, NetWork.SMSVerifCodeServ, map, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                if (result != null) {
                    // 倒计时动画

                    sendsms.setEnabled(false);
                    sendsms.setTextColor(Color.GRAY);
                    sendsms.setBackgroundResource(R.drawable.round_deepgray);
                    // Message code 60 goes to mHandler after one second; nothing in this class
                    // turns the button back on.
                    mHandler.sendEmptyMessageDelayed(60, 1000);
                } else {

                    handleError(error);
                }
            }
        });
    }

    /**
     * true means password login; toLogin uses it to choose the LoginWay value and which fields to
     * send.
     */
    boolean isPswLogin = true;
    private void setPswLogin(boolean psw) {
        // Tapping the button for the mode already shown does nothing.
        if (isPswLogin == psw) {
            return;
        }
        isPswLogin = psw;
        // Each mode shows the button that switches to the other mode and hides its own.
        if (isPswLogin) {
            changetypesms.setVisibility(View.VISIBLE);
            changetypepsw.setVisibility(View.GONE);
            smsloginview.setVisibility(View.GONE);
            pswloginview.setVisibility(View.VISIBLE);

        } else {
            changetypesms.setVisibility(View.GONE);
            changetypepsw.setVisibility(View.VISIBLE);
            smsloginview.setVisibility(View.VISIBLE);
            pswloginview.setVisibility(View.GONE);
        }
    }

    void toLogin() {
        // check has already shown the problem, so returning is enough.
        if (!check()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (isPswLogin) {
            String password;
            try {
                // If hashing throws, toLogin returns without a message or a request.
                password = SecuritySHA1Utils.shaEncode(pswEditText.getText().toString());
            } catch (Exception e) {

                return ;
            }
            // Password login sends LoginWay 1 with the hashed password and an empty code; the SMS
            // branch sends LoginWay 2 with the code and an empty password, so both keys are
            // present in either mode.
            map.put("Mobile",phoneEditText.getText().toString());
            map.put("OprPass",password);
            map.put("LoginWay","1");
            map.put("VerifCodeVal","");

        } else {
            map.put("Mobile",phoneEditText.getText().toString());
            map.put("VerifCodeVal",smscodeEditText.getText().toString());
            map.put("LoginWay","2");
            map.put("OprPass","");

        }

        CustomProgressDialog.showLoading(context);
        IonUtils.getJsonResult(context, NetWork.TeacherLogin, map, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                CustomProgressDialog.stopLoading();
                if (result != null) {
                    // Saves the response's Data object before loginSuccess sends the teacher info
                    // request.
                    UserDefault.def(context).setUserInfo(result.get("Data").getAsJsonObject());
                    //login success
                    // 查询用户状态
                    ((LoginActivity)context).loginSuccess();

                } else {
                    handleError(error);
                }
            }
        });
    }
    /**
     * Checks run in order and stop at the first failure: empty phone (its hint becomes the
     * message), wrong length, then only the field for the current mode. Example: in SMS mode with
     * an 11-character phone, an empty password field and a filled code, check returns true.
     */
    boolean check() {
        if (TextUtils.isEmpty(phoneEditText.getText())) {
            handleError(phoneEditText.getHint().toString());
            return false;
        }
        if (phoneEditText.getText().length() != 11) {
            handleError("请输入正确的手机号");
            return false;
        }

        if (isPswLogin) {
            if (TextUtils.isEmpty(pswEditText.getText())) {
                handleError(pswEditText.getHint().toString());
                return false;
            }

        } else {

            if (TextUtils.isEmpty(smscodeEditText.getText())) {
                handleError(smscodeEditText.getHint().toString());
                return false;
            }
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_login;
    }
}
