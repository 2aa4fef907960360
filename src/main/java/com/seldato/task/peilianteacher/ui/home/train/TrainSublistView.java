/*
 * One tab page of the training list, fetched for a single send status and month. The
 * OnelistFragment base drives loading with _params, allItems, adapter and current_page. This class
 * fixes the status and page size in initView, adds the month in setParams, and appends each
 * response in OnJsonCompleted. A row's button opens the web report for sent records, or
 * ReportActivity through the hosting activity for unsent ones.
 */
package com.seldato.task.peilianteacher.ui.home.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.TrainBean;
import com.seldato.task.peilianteacher.delegate.GetDateDelegate;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.ui.adapter.TrainAdapter;
import com.seldato.task.peilianteacher.ui.jiaowu.ReportActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TrainSublistView extends OnelistFragment<TrainBean> {


    String ClassTime = "";
    /**
     * Set by TrainListView to its tab index, "0" or "1"; "1" is the sent tab and picks the web
     * report branch below.
     */
    String PublishStatus = "0";

    GetDateDelegate delegate;


    /**
     * PublishStatus is the tab index as a string, kept in the arguments too. The delegate supplies
     * the month for every request; an instance the system makes again takes its parent, the list
     * that made it.
     */
    public static TrainSublistView newInstance(Context context, GetDateDelegate delegate, String PublishStatus) {
        TrainSublistView instance = new TrainSublistView();
        instance.context = context;
        instance.delegate = delegate;
        instance.PublishStatus = PublishStatus;
        Bundle args = new Bundle();
        args.putString("PublishStatus", PublishStatus);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public Boolean showloading() {
        return true;
    }

    @Override
    public String getNetWork() {
        return NetWork.ReadAftClsOdr;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The flag is true only on the sent tab.
        return new TrainAdapter(allItems, PublishStatus.equals("1"));
    }

    @Override
    public void OnJsonCompleted(JsonObject jsonObject) {

        JsonArray Data = jsonObject.get("Data").getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement jsonElement : Data) {
            TrainBean item = gson.fromJson(jsonElement, TrainBean.class);
            allItems.add(item);
        }
        adapter.notifyDataSetChanged();
        // The page counter moves on only when rows came back. A full page of 15 raises it by one;
        // an empty answer leaves it, so the next load asks for the same page again.
        if (Data.size() > 0) {
            current_page++;
        }
    }

    @Override
    public void initView() {
        // A null delegate means the system built this instance without newInstance, so both the
        // delegate and the status come back from the parent fragment and the arguments.
        if (delegate == null) {
            delegate = (GetDateDelegate) getParentFragment();
            PublishStatus = getArguments().getString("PublishStatus");
        }
        _params.put("PublishStatus", PublishStatus);
        _params.put("PageSize", "15");
        super.initView();
    }

    @Override
    public void setParams() {
        super.setParams();
        // Added after super.setParams and read from the delegate on each call, so the month last
        // chosen in TrainListView goes with the next request.
        _params.put("ClassTime", delegate.getDate());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        adapter.addChildClickViewIds(R.id.btn);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.btn) {
                    if (PublishStatus.equals("1")) {
                        Intent intent = new Intent(context, WebHtmlActivity.class);
                        intent.putExtra("url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.plreport));
                        intent.putExtra("title", "陪练报告");
                        intent.putExtra(WebHtmlActivity.urlParams, "?LessonID=" + allItems.get(position).LessonID);
                        startActivity(intent);
                    } else {
                        // Unsent records open ReportActivity through the host activity cast to
                        // PLFragmentsActivity, so the result for request 100 goes to that activity
                        // and not to this fragment.
                        Intent intent = new Intent(context, ReportActivity.class);
                        intent.putExtra("LessonID", allItems.get(position).LessonID);
                        // Always false here, since this branch runs only when PublishStatus is not
                        // "1".
                        intent.putExtra("didsend", PublishStatus.equals("1"));
                        intent.putExtra("name", allItems.get(position).UserName);
                        intent.putExtra("time", allItems.get(position).ClassTime);
                        ((PLFragmentsActivity) context).startActivityForResult(intent, 100);
                    }


                }
            }
        });


        // The first load starts after the click handler is in place.
        getItems(true);
    }
}
