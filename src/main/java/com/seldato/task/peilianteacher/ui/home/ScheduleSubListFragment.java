/*
 * Shows a one-page list of today's lessons, fetched from the ReadTodayLesson endpoint through the
 * OnelistFragment base. afterCreate turns off load-more, wires each row's update button to open
 * the lesson detail screen, and starts the first load. OnJsonCompleted then parses each element of
 * the response's Data array into an LYLesson, appends it, and reports the resulting count to a
 * ToadyNumber listener. shouldRefresh lets a holder force a reload.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.LYLesson;
import com.seldato.task.peilianteacher.delegate.ToadyNumber;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.ScheduleAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ScheduleSubListFragment extends OnelistFragment<LYLesson> {
    /**
     * Set by newInstance or, when that gave null, taken from the parent fragment on a completed
     * load.
     */
    ToadyNumber toadyNumber;
    @Override
    public BaseQuickAdapter getAdapter() {
        return new ScheduleAdapter(allItems);
    }

    public static ScheduleSubListFragment newInstance(Context context,ToadyNumber toadyNumber) {
        ScheduleSubListFragment fragment = new ScheduleSubListFragment();
        fragment.context = context;
        fragment.toadyNumber = toadyNumber;
        return fragment;
    }

    @Override
    public void OnJsonCompleted(JsonObject data) {
        // Each parsed lesson is appended to allItems; a missing or non-array Data entry throws
        // here, since nothing catches it.
        JsonArray newsArr = data.get("Data").getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement el : newsArr) {
            LYLesson lesson = gson.fromJson(el, LYLesson.class);
            allItems.add(lesson);
        }
        adapter.notifyDataSetChanged();
        // toadyNumber is optional; newInstance may be given null. A page the system made again
        // has none and reports to its parent, the home tab, that made it.
        if(toadyNumber==null && getParentFragment() instanceof ToadyNumber){
            toadyNumber = (ToadyNumber) getParentFragment();
        }
        if(toadyNumber!=null){
            toadyNumber.setToadyNumber(allItems.size());
        }
    }

    @Override
    public String getNetWork() {
        return NetWork.ReadTodayLesson;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Today's lessons come as a single page, so pull-up loading is off.
        refreshLayout.setEnableLoadmore(false);
        adapter.addChildClickViewIds(R.id.updatebtn);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, PLFragmentsActivity.class);
                intent.putExtra("path", "LessonDetailView");
                // The row position indexes allItems directly, so the detail screen gets the
                // LessonID of the tapped lesson.
                intent.putExtra("LessonID", allItems.get(position).LessonID);
                startActivity(intent);
            }
        });
        getItems(true);
    }
    public void shouldRefresh(){
        onRresh();
    }
}
