/*
 * Activity that hosts the non-login screens in fragment_content. getFragment turns a path name
 * into a new fragment, reading a lesson ID extra for the four lesson screens. Later screens are
 * pushed by showFragmentR onto the back stack. loginOut clears the stored login and returns
 * RESULT_LOGOUT to the caller. qiangdanSuccess pops back to the list below and refreshes it.
 * Activity results for requests 99 and 100 are routed to whichever fragment is currently on top.
 */
package com.seldato.task.peilianteacher;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seldato.task.peilianteacher.base.activity.FragmentsActivity;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.LYClassroomData;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.home.LessonDetailView;
import com.seldato.task.peilianteacher.ui.home.LessonScheduleFragment;
import com.seldato.task.peilianteacher.ui.home.ReadLessonReqView;
import com.seldato.task.peilianteacher.ui.home.ReadscoreView;
import com.seldato.task.peilianteacher.ui.home.message.MessageCenterFragment;
import com.seldato.task.peilianteacher.ui.home.train.TrainListView;
import com.seldato.task.peilianteacher.ui.jiaowu.NewsListView;
import com.seldato.task.peilianteacher.ui.jiaowu.QiangdanListView;
import com.seldato.task.peilianteacher.ui.jiaowu.jiaocai.JiaocaiSearchFragment;
import com.seldato.task.peilianteacher.ui.my.AskleaveFragment;
import com.seldato.task.peilianteacher.ui.my.MyBankcardFragment;
import com.seldato.task.peilianteacher.ui.my.SettingFragment;
import com.seldato.task.peilianteacher.ui.my.contacts.AoutContactFragment;
import com.seldato.task.peilianteacher.ui.my.salary.MySalaryFragment;
import com.seldato.task.peilianteacher.ui.my.tixian.TixianFragment;
import com.pano.rtc.api.RtcEngine;

import java.util.Arrays;

/**
 * Hosts every fragment outside the login flow; the "path" extra names the first one.
 */
public class PLFragmentsActivity extends FragmentsActivity {

    // 退出登录、注销账号后返回给 MainActivity 的结果
    public static final int RESULT_LOGOUT = 107;

    @Override
    public Fragment getFragment(String path) {
        // A name's position in this list is its case number below, so a new path needs a name here
        // and a case at the same index. For example, "SettingFragment" gives 1 and so a
        // SettingFragment. An unknown or null path gives -1 and reaches default.
        int index = Arrays.asList("MessageCenterFragment", "SettingFragment", "TrainListView", "QiangdanListView",
                "MySalaryFragment", "AskleaveFragment", "LessonScheduleFragment", "MyBankcardFragment",
                "AoutContactFragment", "JiaocaiSearchFragment", "LessonDetailView", "ReadscoreView",
                "ReadLessonReqView", "TixianFragment", "NewsListView").indexOf(path);

        switch (index) {
            case 0:
                return new MessageCenterFragment();
            case 1:
                return new SettingFragment();
            case 2:
                return new TrainListView();
            case 3:
                return new QiangdanListView();
            case 4:
                return new MySalaryFragment();
            case 5:
                return new AskleaveFragment();
            case 6:
                return new LessonScheduleFragment();
            case 7:
                return new MyBankcardFragment();
            case 8:
                return new AoutContactFragment();
            case 9:
                // Cases 9 and 10 read the extra "LessonID", while 11 and 12 read "lessonid". The
                // caller must use the matching spelling, or the fragment receives null.
                return JiaocaiSearchFragment.newInstance(this, getIntent().getStringExtra("LessonID"));
            case 10:
                return LessonDetailView.newInstance(this, getIntent().getStringExtra("LessonID"));
            case 11:
                return ReadscoreView.newInstance(this, getIntent().getStringExtra("lessonid"));
            case 12:
                return ReadLessonReqView.newInstance(this, getIntent().getStringExtra("lessonid"));
            case 13:
                return new TixianFragment();
            case 14:
                return new NewsListView();
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    public void showFragmentR(Fragment fragment) {
        // Each call adds on top of the current fragment and pushes a back-stack entry, so Back
        // returns to the previous fragment instead of closing the activity.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void loginOut() {
        // The stored login is cleared before the result is set. RESULT_LOGOUT makes MainActivity
        // (request 14) open LoginActivity and finish.
        UserDefault.def(this).loginOut();
        setResult(RESULT_LOGOUT);
        finish();
    }

    /**
     * 抢单成功：回到抢单列表并刷新
     */
    public void qiangdanSuccess() {
        // The pop is immediate, so findFragmentById on the next line already returns the fragment
        // beneath. That fragment is cast to OnelistFragment, so this must only be called when such
        // a list lies below.
        getSupportFragmentManager().popBackStackImmediate();
        ((OnelistFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content)).onRresh();
    }

    /**
     * Hands the classroom data and lesson ID to PeixunActivity.join.
     */
    public void join(LYClassroomData data, String lessonID) {
        PeixunActivity.join(this, data, lessonID);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code used by PeixunActivity is handled. Whether to warn is decided by
        // RtcEngine.checkPermission, not by grantResults.
        if (requestCode == PeixunActivity.PERMISSION_REQUEST_CODE && RtcEngine.checkPermission(this).size() != 0) {
            Toast.makeText(this, "Some permissions are denied", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment on top of fragment_content is looked up once, before any branch.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // Results for requests 99 and 100 reach the top fragment only when its type matches. A 102
        // for 99 refreshes AskleaveFragment, a 101 for 100 refreshes TrainListView, and any other
        // combination is ignored.
        if (requestCode == 99 && resultCode == RESULT_LOGOUT) {
            // 注销账号
            loginOut();
        } else if (requestCode == 99 && resultCode == 102 && top instanceof AskleaveFragment) {
            ((AskleaveFragment) top).shouldRefresh();
        } else if (requestCode == 100 && resultCode == 101 && top instanceof TrainListView) {
            ((TrainListView) top).shouldRefresh();
        }
    }
}
