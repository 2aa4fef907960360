/*
 * Runs the settings screen. It shows the version, logs out through the host activity, and sends
 * each menu tap to an editing screen, a remote or local web page, or a clear of Glide's disk
 * cache. The host must be a PLFragmentsActivity for logout and for the account-cancel page, whose
 * result comes back with code 99.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.seldato.task.peilianteacher.Config.Config;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.ui.login.LoginActivity;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;

public class SettingFragment extends BaseNaviFragment {

    @BindView(R.id.loginout)
    Button loginoutBtn;

    @BindView(R.id.version)
    TextView versionText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The text shown is "version:" followed by Config.Version, with no space between them.
        String str_version = "version:" + Config.Version;
        versionText.setText(str_version);

        loginoutBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ((PLFragmentsActivity) context).loginOut();
            }
        });
    }

    @OnClick({R.id.changepsw,
            R.id.changephone,
            R.id.unregist,
            R.id.clearmem,
            R.id.privaty,
            R.id.xieyi,
            R.id.about})
    void click(View view) {
        switch (view.getId()) {
            case R.id.about:
                Intent intent4 = new Intent(context, WebViewActivity.class);
                intent4.putExtra("url", NetWork.about);
                intent4.putExtra("title", "关于我们");
                startActivity(intent4);
                break;
            case R.id.clearmem:
                clearImageDiskCache(context);
                showText("已清除缓存！");
                break;
            case R.id.changepsw:
                // Password and phone editing open LoginActivity, not PLFragmentsActivity. The
                // "path" extra picks the fragment to show.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("path", "EditPasswordFragment");
                startActivity(intent);
                break;
            case R.id.changephone:
                Intent intent2 = new Intent(context, LoginActivity.class);
                intent2.putExtra("path", "EditPhoneFragment");
                startActivity(intent2);
                break;
            case R.id.privaty:
                Intent intent6 = new Intent(context, WebViewActivity.class);
                intent6.putExtra("url", NetWork.UserPrivacy);
                intent6.putExtra("title", "隐私协议");
                startActivity(intent6);
                break;
            case R.id.xieyi:
                Intent intent7 = new Intent(context, WebViewActivity.class);
                intent7.putExtra("url", NetWork.UserRegist);
                intent7.putExtra("title", "服务协议");
                startActivity(intent7);
                break;
            case R.id.unregist:
                Intent intent8 = new Intent(context, WebHtmlActivity.class);
                intent8.putExtra("url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.cancelaccount));
                intent8.putExtra("title", "注销账号");
                ((PLFragmentsActivity) context).startActivityForResult(intent8, 99);
                break;

        }

    }

    /**
     * Glide clears its disk cache only off the main thread. So on the main looper the clearing
     * runs in a new thread, and on any other thread it runs directly.
     */
    public void clearImageDiskCache(Context context) {
        CustomProgressDialog.showLoading(context);
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomProgressDialog.stopLoading();
    }
}
