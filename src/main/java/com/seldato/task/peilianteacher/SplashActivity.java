/*
 * Shows the launch image, then routes to the main screen or to login, putting a privacy consent
 * dialog first until consent has been stored. initData reads the first-load and consent flags from
 * UserDefault; if the stored run flag is off, a contact-support alert is shown and IonUtils.getRun
 * is called instead. Otherwise a 2.2 s timer or a tap on the leave button leads to toMainView,
 * which cancels the timer so that only one of the two can navigate.
 */
package com.seldato.task.peilianteacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.seldato.task.peilianteacher.base.activity.BaseActivity;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.login.LoginActivity;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {
    BGABanner bgaBanner;
    Button button;
    int[] imgs;

    CountDownTimer timer;

    ArrayList<String> list = new ArrayList<>();

    /**
     * Both flags are overwritten from storage in initData; these defaults hold only before that.
     */
    boolean isFirstLoad = true;
    boolean shouldShowPrivacy = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle bundle) {
        isFirstLoad = UserDefault.def(this).isFirstLoad();
        shouldShowPrivacy = ! UserDefault.def(this).getIsAgreePriavty();


        button = findViewById(R.id.leave_btn);
        bgaBanner = findViewById(R.id.banner_splash_content);
        bgaBanner.setAutoPlayAble(false);

        if (isFirstLoad) {
            imgs = new int[]{R.mipmap.qidong};
        } else {
            imgs = new int[]{R.mipmap.qidong};
        }
        bgaBanner.setData(imgs);
        // In this branch neither the timer nor the button listener is set up, so the screen stays
        // until the user leaves it.
        if (!UserDefault.def(this).shouldRun()) {
            new AlertDialog.Builder(this)
                    .setTitle("请联系客服！")
                    .setNegativeButton("确定", null)
                    .create().show();
            requestRun();
        } else {
            button.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toMainView();
                }
            });

            // Ticks every second but acts only on finish, about 2.2 s after start: the button is
            // shown and the user is routed on.
            timer = new CountDownTimer(2200,1000){
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    button.setVisibility(View.VISIBLE);
                    toMainView();
                }
            };
            timer.start();
        }
    }

    /**
     * Close ends the activity; confirm stores consent, clears the flag and calls toMainView again,
     * which then navigates. The two agreement links open web pages on top and leave the dialog up.
     */
    void showPrivacy() {
        new UpdateUtil.Builder(this)
                .setCloseButton(null, new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        finish();
                    }
                })
                .setConfirmButton(null, new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        UserDefault.def(SplashActivity.this).setIsAgreePriavty(true);
                        shouldShowPrivacy = false;
                        toMainView();
                    }
                })
                .setPrivatyButton(null, new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, WebViewActivity.class);
                        intent.putExtra("url", NetWork.UserPrivacy);
                        intent.putExtra("title", "隐私协议");
                        startActivity(intent);
                    }
                })
                .setPrivatyZeroButton(null, new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, WebViewActivity.class);
                        intent.putExtra("url", NetWork.UserRegist);
                        intent.putExtra("title", "用户注册协议");
                        startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    /**
     * Cancelling first stops the timer from navigating a second time when the button was tapped
     * before it fired.
     */
    private void toMainView() {
        if (null != timer)
            timer.cancel();
        if (shouldShowPrivacy) {
            showPrivacy();
        } else {
            Intent intent = new Intent();
            if (UserDefault.def(this).isLogin()) {
                intent.setClass(this, MainActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
                // Not signed in: login opens with path login and needReload set.
                intent.putExtra("path", "login");
                intent.putExtra("needReload", true);
            }
            startActivity(intent);
            // Zero animations make the switch from the launch image immediate.
            overridePendingTransition(0, 0);
            finish();
        }
    }


    private void requestRun() {
        IonUtils.getRun(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer)
            timer.cancel();
    }

}
