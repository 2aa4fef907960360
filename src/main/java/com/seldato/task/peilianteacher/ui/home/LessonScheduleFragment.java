/*
 * Shows a teacher's lesson schedule as a 7-column grid of dates (this week and next) above a
 * pull-to-refresh list of lessons. getData fetches every lesson into allItemsHolder, sortTheData
 * builds the fourteen dates once and marks the ones that have lessons, and getTheDate copies
 * either all lessons or just the chosen date's lessons into allItemsShow, the list the adapter
 * draws. The lock flag stops a second request, or a date tap, while a request is pending. onResume
 * reloads whenever the login state differs from the one last recorded.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.LogUtil;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.bean.DateData;
import com.seldato.task.peilianteacher.bean.LYClassroomData;
import com.seldato.task.peilianteacher.bean.LYLesson;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.adapter.ScheduleAdapter;
import com.seldato.task.peilianteacher.ui.adapter.ScheduleDateAdapter;
import com.seldato.task.peilianteacher.utils.DateUtils;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LessonScheduleFragment extends BaseNaviFragment {
    @BindView(R.id.datelist)
    RecyclerView datelistView;//日期列表
    @BindView(R.id.easylayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.listview)
    RecyclerView listview;//教学列表，RecyclerView，用的这个
    @BindView(R.id.reviewdatebtn)
    ImageButton reviewdateBtn;

    ScheduleDateAdapter scheduleDateAdapter;//日期数据适配器
    ScheduleAdapter scheduleAdapter;//课表列表数据适配器
    /**
     * Full result of the last fetch; getData clears it before sending the request.
     */
    ArrayList<LYLesson> allItemsHolder = new ArrayList<>();//所有数据
    /**
     * The same list instance is given to ScheduleAdapter and is only cleared and refilled, never
     * replaced, so notifyDataSetChanged is enough to redraw it.
     */
    ArrayList<LYLesson> allItemsShow = new ArrayList<>();//显示的数据

    /**
     * Null until the first sortTheData call, then fourteen entries from getDate.
     */
    ArrayList<DateData> dateList;
    /**
     * Null until a date is tapped; null or today's entry means all lessons are shown.
     */
    DateData selectedDate;
    /**
     * Last login state seen; compared in onResume to detect a login or logout.
     */
    boolean statusChange = false;
    boolean isSeeAllDate = false;//是否查看所有日期表
    /**
     * Set while a request is pending; getData, joinClassroom and date taps return at once while it
     * is true.
     */
    boolean lock = false;
    boolean sortDataing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: recorded false, user now logged in, so the flag flips to true and the schedule
        // reloads once; the next resume with the same state does nothing.
        if (statusChange != UserDefault.def(context).isLogin()) {
            statusChange = !statusChange;
            getData();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Seven columns lay the fourteen dates from getDate out as two week rows.
        datelistView.setLayoutManager(new GridLayoutManager(context, 7));
        listview.setLayoutManager(new LinearLayoutManager(context));//列表
        // Recorded here so onResume only reloads on a later change, because getData is already
        // called at the end of this method.
        statusChange = UserDefault.def(context).isLogin();
        scheduleDateAdapter = new ScheduleDateAdapter();
        datelistView.setAdapter(scheduleDateAdapter);
        scheduleDateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (lock)
                    return;
                // Only today or a date that sortTheData marked as having lessons can be selected;
                // taps on other dates are ignored.
                if (dateList.get(position).istoday || dateList.get(position).enble) {
                    // The adapter's selectedPosition drives the highlight, so the whole grid is
                    // redrawn after it changes.
                    scheduleDateAdapter.selectedPosition = position;
                    scheduleDateAdapter.notifyDataSetChanged();
                    selectedDate = dateList.get(position);
                    // Filters the lessons already loaded; no request is made.
                    getTheDate();
                }
            }
        });
        scheduleAdapter = new ScheduleAdapter(allItemsShow);
        listview.setAdapter(scheduleAdapter);
        scheduleAdapter.setEmptyView(R.layout.layout_order_list_empty);
        scheduleAdapter.addChildClickViewIds(R.id.updatebtn);
        scheduleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes allItemsShow because that is the adapter's own list.
                LessonDetailView detailView = LessonDetailView.newInstance(context, allItemsShow.get(position).LessonID);
                ((PLFragmentsActivity) context).showFragmentR(detailView);
            }
        });
        // Only pull-down is used, and it reloads the whole schedule.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
        reviewdateBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                seeAllData();
            }
        });
        getData();
    }

    /**
     * Toggles the date grid between 35dp and 70dp tall with an animation and swaps the arrow icon.
     * sortDataing is set and cleared inside this call, because start() only schedules the
     * animation.
     */
    void seeAllData() {
        if (sortDataing)
            return;
        sortDataing = true;
        isSeeAllDate = !isSeeAllDate;
        // Example: at a density of 2 these are 70px and 140px.
        int start = UIUtil.dip2px(context, 35); //动画开始值
        int end = UIUtil.dip2px(context, 70);  //动画结束值
        // isSeeAllDate has just been toggled, so true means expand from start to end and false
        // means collapse back.
        if (isSeeAllDate) {
            createDropAnimator(datelistView, start, end).start();
            reviewdateBtn.setImageResource(R.mipmap.shang);
        } else {
            createDropAnimator(datelistView, end, start).start();
            reviewdateBtn.setImageResource(R.mipmap.xia);
        }
        sortDataing = false;
    }

    /**
     * Returns an unstarted animator that writes each animated int into v's layout height. No
     * duration is set, so the ValueAnimator default applies.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });

        return animator;
    }

    /**
     * Uses the shared lock so only one schedule request runs at a time. The holder is emptied
     * before the request, but allItemsShow keeps the old rows until getTheDate runs on success.
     */
    void getData() {
        if (lock)
            return;
        lock = true;
        allItemsHolder.clear();
        Map<String, String> args = new HashMap<>();
        args.put("ClassDate", "-1");
        args.put("MusicInstID", "-1");
        IonUtils.getJsonResult(context, NetWork.ReadLessonSchedule, args, new JsonCallBack() {
            @Override
            public void onCompleted(String Error, JsonObject data) {
                // The lock and the refresh spinner are released before the error check, so a
                // failed request can still be retried.
                lock = false;
                refreshLayout.finishRefreshing();
                if (Error != null) {//请求失败
                    handleError(Error);
                } else {//请求成功
                    try {
                        // Data must be an array; each element becomes an LYLesson. A throw midway
                        // only logs, leaving the lessons parsed so far in the holder and the list
                        // unrefreshed.
                        JsonArray datas = data.get("Data").getAsJsonArray();
                        Gson gson = new Gson();
                        for (JsonElement e : datas) {
                            LYLesson md = gson.fromJson(e, LYLesson.class);
                            allItemsHolder.add(md);
                        }
                        // Dates are marked before the list is filtered. getTheDate reuses the
                        // previously selected date, so it stays selected even if it no longer has
                        // lessons.
                        sortTheData();
                        getTheDate();
                    } catch (Exception e) {
                        LogUtil.elong("Exception->", e.getMessage());
                    }
                }

            }
        });

    }

    //获取某一天的数据
    void getTheDate() {
        // Clears and refills the shown list. The match is an exact string comparison between a
        // lesson's DateFormat and the date's formatData built in getDate.
        allItemsShow.clear();
        if (selectedDate == null || selectedDate.istoday) {
            for (LYLesson f : allItemsHolder) {
                allItemsShow.add(f);
            }
        } else {
            for (LYLesson f : allItemsHolder) {
                if (f.DateFormat.equals(selectedDate.formatData)) {
                    allItemsShow.add(f);
                }
            }
        }
        scheduleAdapter.notifyDataSetChanged();
    }

    /**
     * dateList is built only on the first call, so later reloads keep the same fourteen days.
     */
    void sortTheData() {
        if (sortDataing)
            return;
        sortDataing = true;
        if (dateList == null) {
            getDate();
        }
        // A reload marks the dates again, so a date whose lessons are gone is cleared.
        for (DateData date : dateList) {
            date.enble = false;
        }
        // Checks every lesson against all fourteen dates; a date becomes enabled if any lesson
        // matches it.
        for (LYLesson lyclass : allItemsHolder) {
            for (DateData date : dateList) {
                if (lyclass.DateFormat.equals(date.formatData)) {
                    // Flags are set here, after being cleared above.
                    date.enble = true;
                }
            }
        }
        // Hands dateList itself to the date adapter so the grid shows the new flags.
        scheduleDateAdapter.setNewInstance(dateList);
        sortDataing = false;
    }

    /**
     * Builds fourteen DateData entries starting at today - week + 1. The entry at index week - 1
     * is today, and it is the only one created with true. Example: with week 3 the first row
     * starts two days before today, and index 2 is today. The second loop carries on from there
     * with the next seven days.
     */
    void getDate() {
        dateList = new ArrayList<>();
        Calendar ca = Calendar.getInstance();
        int today = ca.get(Calendar.DAY_OF_MONTH);
        int week = DateUtils.getWeek(ca.get(Calendar.DAY_OF_WEEK));
        week = DateUtils.getWeek(ca.get(Calendar.DAY_OF_WEEK));
        // A day of month of zero or below is rolled back into the previous month by the default
        // lenient Calendar, so the start can cross a month boundary.
        ca.set(Calendar.DAY_OF_MONTH, today - week);
        ca.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 7; i++) {
            ca.add(Calendar.DAY_OF_MONTH, 1);//再加1天
            int day = ca.get(Calendar.DAY_OF_MONTH);//得到日
            int year = ca.get(Calendar.YEAR);
            int month = ca.get(Calendar.MONTH) + 1;//得到月，因为从0开始的，所以要加1
            // Builds year + two-digit month + two-digit day. Example: month 3, day 7 ends in
            // "0307". This is the string lessons are matched against.
            String format = String.valueOf(year);
            if (month < 10)
                format = format + "0" + String.valueOf(month);
            else
                format = format + String.valueOf(month);
            if (day < 10)
                format = format + "0" + String.valueOf(day);
            else
                format = format + String.valueOf(day);
            // The first and last branches are the same; only index week - 1 is flagged as today.
            if (i < week - 1) {
                DateData dateData = new DateData(day + "", false, format);
                dateList.add(dateData);
            } else if (i == week - 1) {
                DateData dateData = new DateData(day + "", true, format);
                dateList.add(dateData);
            } else {
                DateData dateData = new DateData(day + "", false, format);
                dateList.add(dateData);
            }
        }
        // Continues from the last day of the first row, so these seven days follow it directly and
        // none is today.
        for (int i = 1; i < 8; i++) {
            ca.add(Calendar.DAY_OF_MONTH, 1);//再加1天
            int day = ca.get(Calendar.DAY_OF_MONTH);//得到日
            int year = ca.get(Calendar.YEAR);
            int month = ca.get(Calendar.MONTH) + 1;
            String format = String.valueOf(year);
            if (month < 10)
                format = format + "0" + String.valueOf(month);
            else
                format = format + String.valueOf(month);
            if (day < 10)
                format = format + "0" + String.valueOf(day);
            else
                format = format + String.valueOf(day);
            DateData dateData = new DateData(day + "", false, format);
            dateList.add(dateData);
        }
    }

    /**
     * Lets other code request a reload; it is dropped if a request is already pending.
     */
    public void shouldRefresh() {
        getData();
    }


    /**
     * Checks with the server whether the lesson's live classroom can be entered, showing a loading
     * dialog meanwhile. On a reply it parses Data into LYClassroomData and passes it to the
     * activity's join along with the lesson id. It shares lock with getData, so the two cannot
     * overlap.
     */
    private void joinClassroom(String lessonId) {
        if (lock)
            return;
        lock = true;
        CustomProgressDialog.showLoading(context);
        Map<String, String> args = new HashMap<>();
        args.put("LessonID", lessonId);
        IonUtils.getJsonResult(context, NetWork.EnterLiveClsRoomCheck, args, new JsonCallBack() {
            @Override
            public void onCompleted(String Error, JsonObject data) {
                lock = false;
                CustomProgressDialog.stopLoading();
                // Success is judged by data being non-null; otherwise Error is passed to
                // handleError. A parse failure is only logged.
                if (data != null) {
                    try {
                        Gson gson = new Gson();
                        LYClassroomData lyClassroomData = gson.fromJson(data.get("Data").getAsJsonObject(), LYClassroomData.class);
                        ((PLFragmentsActivity) context).join(lyClassroomData, lessonId);
                    } catch (Exception e) {
                        LogUtil.elong("->", e.toString());
                    }
                } else {
                    handleError(Error);
                }
            }
        });
    }
}
