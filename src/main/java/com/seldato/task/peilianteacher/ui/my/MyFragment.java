/*
 * Builds the teacher's profile tab. It shows the teacher's name, four lesson counts from the
 * server, a sideways list of certified instruments, and a set of menu entries. afterCreate wires
 * pull-to-refresh and starts both requests. onResume re-reads the stored user data, and each tap
 * is routed by view id to another screen, a connectivity check, a phone call or a microphone test.
 * The instrument list is owned by the fragment and shared with the adapter. The request callback
 * refills that list in place, so it must exist before the request is made.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.Config.Config;
import com.seldato.task.peilianteacher.MainActivity;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseFragment;
import com.seldato.task.peilianteacher.bean.MusicInst;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.store.UserData;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.views.DeviceTest;
import com.seldato.task.peilianteacher.utils.AppPermissionUtil;
import com.seldato.task.peilianteacher.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment {

    @BindView(R.id.myname)
    TextView myNameTxt;
    @BindView(R.id.easylayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * value1 to value4 receive, in this order, the formal lessons for the month, the formal
     * lessons for the year, the experience lessons for the month and the experience lessons for
     * the year, all filled by getTeachingSumData.
     */
    @BindView(R.id.value1)
    TextView value1;
    @BindView(R.id.value2)
    TextView value2;

    @BindView(R.id.value3)
    TextView value3;
    @BindView(R.id.value4)
    TextView value4;
    @BindView(R.id.certlist)
    RecyclerView certlistView;

    /**
     * Shown only while the stored user data reports the teacher as not formal; setInfo toggles it
     * on each resume.
     */
    @BindView(R.id.unformalview)
    LinearLayout unformalView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Only pull-down refresh is used; loading more at the bottom is switched off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A pull reloads only the four lesson counts; the certified instrument list is not
                // fetched again.
                getTeachingSumData();
                refreshLayout.finishRefreshing();
            }
        });
        getTeachingSumData();
        // The list and the adapter must exist before readCertedMusicInst runs below, because its
        // callback clears and fills mMusicInstList and then notifies musicInstAdapter. The adapter
        // is built on this same list instance, so edits made in place show up after
        // notifyDataSetChanged.
        mMusicInstList = new ArrayList<>();
        musicInstAdapter = new MusicInstAdapter(mMusicInstList);
        certlistView.setAdapter(musicInstAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation makes the instrument chips scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        certlistView.setLayoutManager(layoutManager);

        readCertedMusicInst();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the name and the unformal banner follow any
        // login or status change made while another screen was open.
        setInfo();
    }

    //获取认证技能
    void readCertedMusicInst(){
        // No parameters are sent. If the result is null the current list is kept as it is, and no
        // error is reported, unlike getTeachingSumData.
        IonUtils.getJsonResult(context, NetWork.ReadCertedMusicInst, null, new JsonCallBack() {
            @Override
            public void onCompleted(String message, JsonObject result) {
                if (result != null){
                    // The list is cleared first so that repeated calls replace the items rather
                    // than append to them. For example, a response with two array elements leaves
                    // exactly two items.
                    mMusicInstList.clear();
                    // The response must carry Data as an object holding MusicInstList as an array;
                    // each element is mapped onto a MusicInst by Gson.
                    JsonArray list = result.get("Data").getAsJsonObject().get("MusicInstList").getAsJsonArray();
                    Gson gson = new Gson();
                    for (JsonElement item : list){
                        MusicInst musicInst = gson.fromJson(item,MusicInst.class);
                        mMusicInstList.add(musicInst);
                    }
                    musicInstAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void getTeachingSumData() {
        IonUtils.getJsonResult(context, NetWork.GetTeachingSumData, null, new JsonCallBack() {
            @Override
            public void onCompleted(String message, JsonObject result) {
                if (result != null) {
                    // Each count is read with getAsString, so a JSON number such as 12 is shown as
                    // the text "12" without formatting.
                    JsonObject info = result.get("Data").getAsJsonObject();
                    String MonthAccumLessonNum_Formal = info.get("MonthAccumLessonNum_Formal").getAsString();
                    String YearAccumLessonNum_Formal = info.get("YearAccumLessonNum_Formal").getAsString();
                    String MonthAccumLessonNum_Experience = info.get("MonthAccumLessonNum_Experience").getAsString();
                    String YearAccumLessonNum_Experience = info.get("YearAccumLessonNum_Experience").getAsString();

                    value1.setText(MonthAccumLessonNum_Formal);
                    value2.setText(YearAccumLessonNum_Formal);
                    value3.setText(MonthAccumLessonNum_Experience);
                    value4.setText(YearAccumLessonNum_Experience);
                }else {
                    // A null result sends the callback's message to handleError and leaves the
                    // previous counts on screen.
                    handleError(message);
                }
            }
        });
    }

    void setInfo() {
        // The name is shown only when logged in; otherwise the field is blanked.
        if (UserDefault.def(context).isLogin()) {
            UserData userData = UserDefault.def(context).getUserData();
            myNameTxt.setText(userData.getTeacherName());

        } else {
            myNameTxt.setText("");
        }

        // A formal teacher hides the unformal view, and any other teacher sees it.
        if (UserDefault.def(context).getUserData().isformal()){
            unformalView.setVisibility(View.GONE);
        }else {
            unformalView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.peilian,
            R.id.qingjiashenqing,
            R.id.schedule,
            R.id.changemyschedule,
            R.id.qiangdan,
            R.id.yijian,
            R.id.setting,
            R.id.wodeyinhangka,
            R.id.wodetixian,
            R.id.changelist,
            R.id.qiangjia,
            R.id.xinzi,
            R.id.kefu,
            R.id.xinchouzhidu,
            R.id.shouke,
            R.id.shouketiyan,
            R.id.renzheng,
            R.id.readmsg,
            R.id.jiance})
    void click(View view) {
        // Most branches open PLFragmentsActivity, and its "path" extra names the screen to show.
        // Web pages go either to WebHtmlActivity, with a local page or the xinchouzhidu address,
        // or to WebViewActivity, with a remote address that carries the teacher id.
        switch (view.getId()) {
            case R.id.readmsg:
                Intent intent0 = new Intent(context, PLFragmentsActivity.class);
                intent0.putExtra("path", "MessageCenterFragment");
                startActivity(intent0);
                break;
            case R.id.setting:
                Intent intent1 = new Intent(context,PLFragmentsActivity.class);
                intent1.putExtra("path","SettingFragment");
                ((MainActivity)context).startActivityForResult(intent1,14);
                break;
            case R.id.peilian:
                Intent intent2 = new Intent(context,PLFragmentsActivity.class);
                intent2.putExtra("path","TrainListView");
                startActivity(intent2);
                break;
            case R.id.qiangdan:
                Intent intent3 = new Intent(context, PLFragmentsActivity.class);
                intent3.putExtra("path", "QiangdanListView");
                startActivity(intent3);
                break;
            case R.id.xinzi:
                Intent intent4 = new Intent(context, PLFragmentsActivity.class);
                intent4.putExtra("path", "MySalaryFragment");
                startActivity(intent4);
                break;
            case R.id.qingjiashenqing:
                Intent intent5 = new Intent(context, PLFragmentsActivity.class);
                intent5.putExtra("path", "AskleaveFragment");
                ((MainActivity)context).startActivityForResult(intent5,14);
                break;
            case R.id.schedule:
                Intent intent6 = new Intent(context, PLFragmentsActivity.class);
                intent6.putExtra("path", "LessonScheduleFragment");
                startActivity(intent6);
                break;
            case R.id.xinchouzhidu:
                Intent intent7 = new Intent(context, WebHtmlActivity.class);
                intent7.putExtra("url", NetWork.xinchouzhidu);
                intent7.putExtra("title", "薪酬制度");
                startActivity(intent7);
                break;
            case R.id.changemyschedule:
                Intent intent8 = new Intent(context, WebHtmlActivity.class);
                intent8.putExtra("title", "我的时段");
                intent8.putExtra("url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.myschedule));
                startActivity(intent8);
                break;
            case R.id.wodeyinhangka:
                Intent intent9 = new Intent(context, PLFragmentsActivity.class);
                intent9.putExtra("path", "MyBankcardFragment");
                startActivity(intent9);
                break;
            case R.id.wodetixian:
                Intent intent15 = new Intent(context, PLFragmentsActivity.class);
                intent15.putExtra("path", "TixianFragment");
                startActivity(intent15);
                break;
            case R.id.yijian:
                Intent intent10 = new Intent(context, PLFragmentsActivity.class);
                intent10.putExtra("path", "AoutContactFragment");
                startActivity(intent10);
                break;
            case R.id.qiangjia:
                // No navigation happens here; the entry only reports whether the device is
                // connected, using one of two string resources.
                if (NetUtils.isConnected(context)) {
                    showText(getString(R.string.nettest_success));
                } else {
                    showText(getString(R.string.nettest_fail));
                }
                break;
            case R.id.kefu:
                ((MainActivity)context).tryToCall(Config.kefu);
                break;
            case R.id.shouke:
                Intent intent11 = new Intent(context, WebViewActivity.class);
                intent11.putExtra("title", "授课记录");
                // The teacher id from UserDefault is appended as a query string. For example, an
                // id of 57 gives NetWork.Showke followed by "?TeacherID=57". The same pattern is
                // used for the trial record and the certification page below.
                intent11.putExtra("url", NetWork.Showke + "?TeacherID=" + UserDefault.def(context).getUid());
                startActivity(intent11);
                break;
            case R.id.shouketiyan:
                Intent intent12 = new Intent(context, WebViewActivity.class);
                intent12.putExtra("title", "授课记录（体验）");
                intent12.putExtra("url", NetWork.Showketiyan + "?TeacherID=" + UserDefault.def(context).getUid());
                startActivity(intent12);
                break;
            case R.id.changelist:
                Intent intent13 = new Intent(context, WebHtmlActivity.class);
                intent13.putExtra("title", "修改记录");
                intent13.putExtra("url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.changelist));
                startActivity(intent13);
                break;
            case R.id.renzheng:
                Intent intent14 = new Intent(context, WebViewActivity.class);
                intent14.putExtra("title", "乐器认证");
                intent14.putExtra("url", NetWork.Yueqirenzheng + "?TeacherID=" + UserDefault.def(context).getUid());
                startActivity(intent14);
                break;
            case R.id.jiance:
                alert();
                break;

        }

    }

    void alert(){
        // RECORD_AUDIO must be granted before the DeviceTest dialog is built and shown. A denial
        // does nothing, so the dialog simply does not appear.
        AppPermissionUtil.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO}, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                DeviceTest.Builder builder = new DeviceTest.Builder(getContext());
                builder.create().show();
            }

            @Override
            public void onPermissionDenied() {
            }
        });
    }

    /**
     * Created in afterCreate and shared by reference with musicInstAdapter. It is mutated only by
     * the readCertedMusicInst callback.
     */
    List<MusicInst> mMusicInstList;

    class MusicInstAdapter extends BaseQuickAdapter<MusicInst, BaseViewHolder> {

        public MusicInstAdapter(List<MusicInst> data) {
            super(R.layout.list_musicinst, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicInst item) {
            // Each chip shows the instrument and its grade joined by a hyphen. For example,
            // "Piano" and "Grade 5" give "Piano-Grade 5".
            helper.setText(R.id.text, item.MusicInstName + "-" + item.MusicScoreGradeName);
        }
    }

    MusicInstAdapter musicInstAdapter;
}
