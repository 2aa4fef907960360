/*
 * Shows one month of leave records in a list page built on OnelistFragment. Its own requests go to
 * ReadLeaveApplyData with Month taken from the delegate, and load-more is turned off.
 * OnJsonCompleted appends the records from a response, and OnJsonCompletedNew clears the list
 * first; AskleaveFragment.getData uses the second to replace the list with its own fetch.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.LeaveApplyItem;
import com.seldato.task.peilianteacher.delegate.GetDateDelegate;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.AskleaveAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AskleaveListView extends OnelistFragment<LeaveApplyItem> {
    GetDateDelegate delegate;

    /**
     * context and delegate are set on the instance rather than passed as arguments, so an instance
     * the system recreates has neither; afterCreate restores the delegate from the parent
     * fragment.
     */
    public static AskleaveListView newInstance(Context context, GetDateDelegate delegate) {
        AskleaveListView fragment = new AskleaveListView();
        fragment.context = context;
        fragment.delegate = delegate;
        return fragment;
    }

    public BaseQuickAdapter getAdapter() {
        return new AskleaveAdapter(allItems);
    }

    public void OnJsonCompleted(JsonObject result) {
        // Each record is parsed with Gson and gets its time-list string built before it is added,
        // and the list is notified once after the whole batch.
        JsonArray records = result.get("Data").getAsJsonObject().get("LeaveApplyList").getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement value : records) {
            LeaveApplyItem item = gson.fromJson(value, LeaveApplyItem.class);
            item.setLeaveApplyTimeListString();
            allItems.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    public void OnJsonCompletedNew(JsonObject result) {
        // Clearing first makes a repeated fetch replace the list instead of appending duplicate
        // rows.
        allItems.clear();
        OnJsonCompleted(result);
    }

    @Override
    public void setParams() {
        super.setParams();
        // Month is added after the base parameters are filled, so each request uses whichever
        // month the delegate holds at that moment.
        _params.put("Month", delegate.getDate());
    }

    @Override
    public String getNetWork() {
        return NetWork.ReadLeaveApplyData;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A page the system restored was made by the default constructor; its delegate is the
        // leave screen that holds it.
        if (delegate == null) delegate = (GetDateDelegate) getParentFragment();
        // With load-more off, the list only ever shows the first page of records.
        refreshLayout.setEnableLoadmore(false);
    }
}
