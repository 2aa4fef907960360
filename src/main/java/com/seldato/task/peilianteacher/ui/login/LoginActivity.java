/*
 * Hosts the login screens and carries teacher registration to its end. getFragment maps a screen
 * name to a new fragment and falls back to the login screen for any unknown name. Registration
 * data arrives in two steps: the four-argument setRegistData stores phone, password, name and
 * code, and the one-argument overload adds the instrument IDs and posts the registration. A
 * successful registration and a successful login both go through loginSuccess, which fetches
 * teacher info, saves it and closes the activity, first opening MainActivity when the needReload
 * extra was true.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.seldato.task.peilianteacher.MainActivity;
import com.seldato.task.peilianteacher.base.activity.FragmentsActivity;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends FragmentsActivity {

    boolean needReload = false;
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        // Defaults to false when the launching intent has no such extra, in which case the
        // activity just finishes after login.
        needReload = intent.getBooleanExtra("needReload", false);
    }

    @Override
    public Fragment getFragment(String type) {
        // indexOf returns -1 for a name not in the list, which lands in the default branch.
        int index = Arrays.asList("LoginFragment", "RegistFragment", "EditPasswordFragment", "InstrumentFragment", "EditPhoneFragment").indexOf(type);

        switch (index) {
            case 0:
                return LoginFragment.newInstance(this);
            case 1:
                return RegistFragment.newInstance(this);
            case 2:
                return new EditPasswordFragment();
            case 3:
                return new InstrumentFragment();
            case 4:
                return new EditPhoneFragment();
            default:
                return LoginFragment.newInstance(this);
        }
    }
    /**
     * Request parameters shared by registration and the teacher info request; null until the
     * four-argument setRegistData runs.
     */
    Map<String, String> mRegistData;
    void setRegistData(String teacherName, String mobile, String oprPass, String verifCodeVal) {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile",mobile);
        map.put("OprPass",oprPass);
        map.put("TeacherName",teacherName);
        map.put("VerifCodeVal",verifCodeVal);

        mRegistData = map;
    }

    /**
     * Must be called after the four-argument overload, since it writes into the map that call
     * created.
     */
    void setRegistData(String idlist) {

        mRegistData.put("MusicInstIDList",idlist);

        CustomProgressDialog.showLoading(this);
        IonUtils.getJsonResult(this, NetWork.TeacherReg, mRegistData, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                CustomProgressDialog.stopLoading();
                if (result != null) {
                    // Stores the response's Data object as user info before loginSuccess sends the
                    // next request.
                    UserDefault.def(LoginActivity.this).setUserInfo(result.get("Data").getAsJsonObject());
                    loginSuccess();

                } else {

                    handleError(error);
                }
            }
        });

    }
    public void loginSuccess() {
        CustomProgressDialog.showLoading(this);
        // Sends mRegistData as the parameters, the map built during registration.
        IonUtils.getJsonResult(this, NetWork.GetTeacherInfo, mRegistData, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                CustomProgressDialog.stopLoading();
                if (result != null) {
                    UserDefault.def(LoginActivity.this).saveInfo(result.get("Data").getAsJsonObject());
                    //login success
                    // 查询用户状态

                    if (needReload) {
                        // With needReload set, MainActivity is started before this activity
                        // finishes.
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        LoginActivity.this.startActivity(intent);
                        LoginActivity.this.finish();
                    } else {
                        LoginActivity.this.finish();
                    }


                } else {
                    handleError(error);
                }
            }
        });
    }
    /**
     * toAgree and toPrivaty both open WebViewActivity, passing a page address from NetWork and a
     * screen title, for the registration agreement and the privacy agreement.
     */
    public void toAgree() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", NetWork.UserRegist);
        intent.putExtra("title", "用户注册协议");
        this.startActivity(intent);
    }
    public void toPrivaty() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", NetWork.UserPrivacy);
        intent.putExtra("title", "隐私协议");
        this.startActivity(intent);
    }
}
