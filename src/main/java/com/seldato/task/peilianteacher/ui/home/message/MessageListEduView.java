/*
 * Shows a paged list of academic-affairs messages from the ReadEduMessage endpoint, built on
 * OnelistFragment. afterCreate wires each row's update button and starts the first load.
 * OnJsonCompleted appends messages from Data.EduMessageList and moves current_page forward when a
 * page comes back non-empty. Tapping the button on a message of BusType "1" opens a local web page
 * with the change details for its MessageDataID.
 */
package com.seldato.task.peilianteacher.ui.home.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.LYEduMessage;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.ui.adapter.MessageEduAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MessageListEduView extends OnelistFragment<LYEduMessage> {
    public static MessageListEduView newInstance(Context context) {
        MessageListEduView fragment = new MessageListEduView();
        fragment.context = context;
        return fragment;
    }
    @Override
    public String getNetWork() {
        return NetWork.ReadEduMessage;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MessageEduAdapter(allItems);
    }
    @Override
    public void OnJsonCompleted(JsonObject data) {
        // Any parse error, such as a missing Data or EduMessageList, is caught and ignored; items
        // parsed before the error stay in the list, but current_page and the adapter are not
        // updated.
        try {
            JsonArray newsArr = data.get("Data").getAsJsonObject().get("EduMessageList").getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement el : newsArr) {
                LYEduMessage bd = gson.fromJson(el, LYEduMessage.class);
                allItems.add(bd);
            }
            // a pull up asks for the next page
            if (newsArr.size() > 0) current_page++;
            adapter.notifyDataSetChanged();
        }catch (Exception e){
        }

    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        adapter.addChildClickViewIds(R.id.updatebtn);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.updatebtn:
                        // Only messages with BusType "1" open a detail page; taps on any other
                        // type do nothing.
                        if(allItems.get(position).BusType.equals("1")){
                            toDateDetail(allItems.get(position).MessageDataID);
                        }
                        break;
                }
            }
        });
        getItems(true);
    }

    void toDateDetail(String PeriodID){
        Intent intent = new Intent(context, WebHtmlActivity.class);
        intent.putExtra("title", "修改详情");
        intent.putExtra("url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.myscheduleChangeDetail));
        // The id goes as a query string: MessageDataID 42 gives "?PeriodID=42", which
        // WebHtmlActivity receives under its urlParams key alongside the base page url.
        intent.putExtra(WebHtmlActivity.urlParams,"?PeriodID="+PeriodID);
        startActivity(intent);
    }
}
