/*
 * Shows the list of feedback subjects and opens the feedback form for the chosen one. getNetWork
 * names the ReadFeedbackSubject endpoint. OnJsonCompleted turns each entry of
 * Data.FeedbackSubjectList into a BaseData, appends it to the inherited allItems list and
 * refreshes the adapter built over that list. Tapping a row builds a ContactDetailFragment with
 * that row's title and id and shows it.
 */
package com.seldato.task.peilianteacher.ui.my.contacts;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.base.view.OnelistNaviFragment;
import com.seldato.task.peilianteacher.bean.BaseData;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.AoutContactAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AoutContactFragment extends OnelistNaviFragment<BaseData> {
    @Override
    public String getNetWork() {
        return NetWork.ReadFeedbackSubject;
    }

    @Override
    public void OnJsonCompleted(JsonObject object) {
        // A missing Data or FeedbackSubjectList key, or one of the wrong JSON type, throws here.
        // An empty array adds nothing but still refreshes the adapter.
        JsonArray jsonArray = object.get("Data").getAsJsonObject().get("FeedbackSubjectList").getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            // Each entry must carry SubjectName and SubjectID. A missing one throws, and items
            // added before it stay in the list.
            String name = jsonElement.getAsJsonObject().get("SubjectName").getAsString();
            String id = jsonElement.getAsJsonObject().get("SubjectID").getAsString();
            BaseData baseData = new BaseData();
            baseData.id = id;
            baseData.title = name;
            // Items are appended without clearing allItems first.
            allItems.add(baseData);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter wraps allItems itself, so rows appended in OnJsonCompleted show up after
        // notifyDataSetChanged.
        return new AoutContactAdapter(allItems);
    }

    @Override
    public void initView() {
        super.initView();
        naviBar.titleView.setText("反馈意见");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Load-more is switched off; the subject list comes from one response with no paging
        // parameters.
        refreshLayout.setEnableLoadmore(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ContactDetailFragment contactDetailFragment = new ContactDetailFragment();
                // Fields are set before the form is shown because ContactDetailFragment reads
                // titleText in onViewCreated and SubjectID in getData.
                contactDetailFragment.context = context;
                contactDetailFragment.titleText = allItems.get(position).title;
                contactDetailFragment.SubjectID = allItems.get(position).id;
                ((PLFragmentsActivity)context).showFragmentR(contactDetailFragment);
            }
        });
        // The list is requested only after the click listener and load-more setting are in place.
        getItems(true);
    }

}
