/*
 * Shows the details of one lesson that can be grabbed and lets the teacher grab it. afterCreate
 * connects two RecyclerViews to the shared lists `list` and `list2`, wires the confirm button, and
 * then calls getDetail. getDetail's callback fills the header views, the income text and both
 * lists, and then notifies both adapters. Tapping a score opens a local web page for that score's
 * id. The confirm button calls qiangdan, which sends the same lesson id behind a loading dialog
 * and, on success, sets a UserDefault flag and calls PLFragmentsActivity.qiangdanSuccess.
 */
package com.seldato.task.peilianteacher.ui.jiaowu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.StrokeTextView;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.base.view.RoundImageView;
import com.seldato.task.peilianteacher.bean.LessonInfo;
import com.seldato.task.peilianteacher.bean.MusicScore;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.adapter.ScoreSimpleAdapter;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiangdanDetailView extends BaseNaviFragment{

    @BindView(R.id.cfm)
    Button cfmBtn;

    /**
     * Set in newInstance and set again from the arguments in afterCreate, so both requests send
     * the same id.
     */
    String LessonID;
    @BindView(R.id.title)
    StrokeTextView titleView;
    @BindView(R.id.avatar)
    RoundImageView avatarView;
    @BindView(R.id.name)
    TextView nameView;
    @BindView(R.id.date)
    TextView dateView;
    @BindView(R.id.listview)
    RecyclerView listView;
    @BindView(R.id.list2)
    RecyclerView listView2;
    @BindView(R.id.type)
    TextView typeView;
    @BindView(R.id.income)
    TextView incomeView;
    /**
     * `list` backs scoreSimpleAdapter and `list2` backs lessonSimpleAdapter. Only getDetail adds
     * to them, and it only appends, so each call of getDetail adds its items after any already
     * present.
     */
    List<MusicScore> list=new ArrayList<>();
    List<LearningPref> list2=new ArrayList<>();
    ScoreSimpleAdapter scoreSimpleAdapter;
    LessonSimpleAdapter lessonSimpleAdapter;
    /**
     * The context must be a PLFragmentsActivity, because qiangdan() casts it to one. The lesson id
     * is sent as "LessonID" in both requests, and kept in the arguments for the instance the
     * system makes again.
     */
    public static QiangdanDetailView newInstance(Context context,String lessonid) {
        QiangdanDetailView fragment = new QiangdanDetailView();
        fragment.context=context;
        fragment.LessonID=lessonid;
        Bundle args = new Bundle();
        args.putString("LessonID", lessonid);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qiangdan_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Read from the arguments and not only from the field, because a fragment the system
        // creates again has only its arguments and not the fields newInstance set.
        LessonID = getArguments().getString("LessonID");
        scoreSimpleAdapter =new ScoreSimpleAdapter(list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(scoreSimpleAdapter);
        scoreSimpleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent =new Intent(context, WebHtmlActivity.class);
                intent.putExtra("url", LocalHtml.getLocalUrl("musicbookdetailteacher"));
                // The position indexes `list` because the adapter was built over that same list.
                // For example, MusicScoreID 7 gives the parameter "?MusicScoreID=7".
                intent.putExtra(WebHtmlActivity.urlParams,"?MusicScoreID="+list.get(position).MusicScoreID);
                startActivity(intent);
            }
        });
        lessonSimpleAdapter =new LessonSimpleAdapter(list2);
        listView2.setLayoutManager(new LinearLayoutManager(context));
        listView2.setAdapter(lessonSimpleAdapter);
        cfmBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                qiangdan();
            }
        });
        // Called last, so both adapters exist before the callback notifies them.
        getDetail();
    }
    /**
     * Gson fills these fields from the JSON keys "RecNo" and "SelectOptionName" in each
     * LearningPrefList element.
     */
    class LearningPref{
        String RecNo;
        String SelectOptionName;
    }

    /**
     * Builds the title as instrument name plus "陪练课". The date line joins display time, instrument
     * and duration, e.g. Duration 30 ends the line with "30分钟".
     */
    void setInfo(LessonInfo info){
        titleView.setText(info.MusicInstName +"陪练课");
        Glide.with(context).load(info.UserHeadPortraitFile).into(avatarView);
        nameView.setText(info.UserName);
        dateView.setText(info.DispClassTime+"   "+info.MusicInstName+"  "+info.Duration+"分钟");
        typeView.setText(info.SalesTypeName);
    }
    void getDetail(){
        Map<String, String> _params=new HashMap<>();
        _params.put("LessonID",LessonID);
        IonUtils.getJsonResult(context, NetWork.GetGrabLessonDetails,_params,new JsonCallBack() {
            @Override
            public void onCompleted(String exception, JsonObject result) {
                // A null result means the request failed, and the exception text from the callback
                // is shown instead.
                if(result!=null){
                    // A missing key or wrong JSON type throws and shows the failure text. Views set
                    // before that point keep their values, e.g. the header is shown but the lists
                    // stay empty.
                    try {
                        JsonObject data = result.get("Data").getAsJsonObject();
                        Gson gson = new Gson();
                        LessonInfo lessonInfo = gson.fromJson(data.get("LessonInfo").getAsJsonObject(), LessonInfo.class);
                        setInfo(lessonInfo);
                        // Parsed as a float, so Java's float formatting applies, e.g. 50 shows as
                        // "收入增加:50.0".
                        float IncomeAmount = data.get("IncomeAmount").getAsFloat();
                        incomeView.setText("收入增加:"+IncomeAmount);
                        JsonArray MusicScoreList = data.get("MusicScoreList").getAsJsonArray();
                        for (JsonElement music : MusicScoreList) {
                            MusicScore musicScore = gson.fromJson(music.getAsJsonObject(), MusicScore.class);
                            list.add(musicScore);
                        }
                        JsonArray LearningPrefList = data.get("LearningPrefList").getAsJsonArray();
                        for (JsonElement pref: LearningPrefList) {
                            LearningPref learningPref = gson.fromJson(pref.getAsJsonObject(), LearningPref.class);
                            list2.add(learningPref);
                        }
                        // The adapters are notified only after both lists are filled, so neither
                        // list is redrawn halfway through parsing.
                        scoreSimpleAdapter.notifyDataSetChanged();
                        lessonSimpleAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        handleError("获取数据失败");
                    }
                }else {
                    handleError(exception);
                }
            }
        });
    }
    /**
     * Sends the grab request. The loading dialog shown here is stopped first in the callback on
     * both success and failure.
     */
    void qiangdan(){
        CustomProgressDialog.showLoading(context);
        Map<String, String> _params=new HashMap<>();
        _params.put("LessonID",LessonID);
        IonUtils.getJsonResult(context, NetWork.OrderGrabbing,_params,new JsonCallBack() {
            @Override
            public void onCompleted(String exception, JsonObject result) {
                CustomProgressDialog.stopLoading();
                if(result!=null){
                    showText("抢单成功");
                    // The flag is set before the activity call, so it is already true while
                    // qiangdanSuccess runs.
                    UserDefault.def(context).homechange=true;
                    ((PLFragmentsActivity)context).qiangdanSuccess();
                }else {
                    handleError(exception);
                }
            }
        });
    }
    /**
     * Binds each LearningPref to the list_learpref row, with RecNo in the title view and
     * SelectOptionName in the desc view.
     */
    class LessonSimpleAdapter extends BaseQuickAdapter<LearningPref, BaseViewHolder> {
        LessonSimpleAdapter( List<LearningPref> list) {
            super(R.layout.list_learpref, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LearningPref item) {
            helper.setText(R.id.title,item.RecNo)
                    .setText(R.id.desc,item.SelectOptionName);

        }
    }
}
