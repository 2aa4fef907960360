/*
 * Main screen with three tabs, each backed by a fragment. All three fragments are added once into
 * main_content and then only shown or hidden, so each keeps its state across tab switches. The
 * activity also offers helpers that its fragments call: dialing a number, opening PeixunActivity,
 * and starting a call through it. A result for request 14 either sends the user back to login
 * after RESULT_LOGOUT or asks the home fragment to refresh.
 */
package com.seldato.task.peilianteacher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.seldato.task.peilianteacher.base.activity.BaseActivity;
import com.seldato.task.peilianteacher.ui.home.HomeFragment;
import com.seldato.task.peilianteacher.ui.jiaowu.JiaowuFragment;
import com.seldato.task.peilianteacher.ui.login.LoginActivity;
import com.seldato.task.peilianteacher.ui.my.MyFragment;

/**
 * The main screen: the home, 教务 and 我的 tabs.
 */
public class MainActivity extends BaseActivity {

    /**
     * The order matches tabs and the index passed to showTab; onActivityResult relies on index 0
     * being HomeFragment.
     */
    private final Fragment[] fragments = {new HomeFragment(), new JiaowuFragment(), new MyFragment()};
    private TextView[] tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_jiaowu), findViewById(R.id.tab_my)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // A final copy of i is captured by the click lambda, so each tab opens its own index.
            final int index = i;
            transaction.add(R.id.main_content, fragments[i]);
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        // commitNow adds all fragments synchronously, so the show/hide transaction in showTab
        // finds them already attached.
        transaction.commitNow();
        showTab(0);
    }

    void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            // Only the active tab gets the primary color; the others are gray.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.gray));
        }
        // commit is asynchronous, so the switch is applied on a later main-loop pass.
        transaction.commit();
    }

    public void tryToCall(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and lets the user place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public void toPeixun() {
        startActivity(new Intent(this, PeixunActivity.class));
    }

    public void startCall(String token, String channelID, long uid, String name, String studentName, String lessonID) {
        PeixunActivity.startCall(this, token, channelID, uid, name, studentName, lessonID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_LOGOUT is what PLFragmentsActivity.loginOut returns. Any other result for request
        // 14 only refreshes the home tab.
        if (requestCode == 14 && resultCode == PLFragmentsActivity.RESULT_LOGOUT) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("path", "login");
            intent.putExtra("needReload", true);
            startActivity(intent);
            finish();
        } else if (requestCode == 14) {
            ((HomeFragment) fragments[0]).shouldRefresh();
        }
    }
}
