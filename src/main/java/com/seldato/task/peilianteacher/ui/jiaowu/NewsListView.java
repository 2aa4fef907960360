/*
 * Pages through the full company news list on a screen whose navigation bar is titled for company
 * news. The OnelistNaviFragment base drives loading. OnJsonCompleted appends the rows under
 * Data.NewsList and moves the page on. A row tap opens its LinkUrl, or a local HTML detail page
 * when the link is empty.
 */
package com.seldato.task.peilianteacher.ui.jiaowu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seldato.task.peilianteacher.base.view.OnelistNaviFragment;
import com.seldato.task.peilianteacher.bean.LYInfo;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.ui.adapter.InfoAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class NewsListView extends OnelistNaviFragment<LYInfo> {

    @Override
    public BaseQuickAdapter getAdapter() {
        return new InfoAdapter(allItems);
    }

    @Override
    public String getNetWork() {
        return NetWork.ReadAllNewsList;
    }

    @Override
    public void OnJsonCompleted(JsonObject jsonObject) {
        JsonArray Data = jsonObject.get("Data").getAsJsonObject().get("NewsList").getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement jsonElement : Data) {
            LYInfo item = gson.fromJson(jsonElement, LYInfo.class);
            allItems.add(item);

        }
        // Moves on even when the page came back empty, unlike TrainSublistView, which moves on
        // only when rows arrived.
        current_page++;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        naviBar.titleView.setText("公司动态");
        getItems(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (TextUtils.isEmpty(allItems.get(position).LinkUrl)) {
                    openDetail(allItems.get(position).NewsID);
                } else {
                    toLink(allItems.get(position).LinkUrl);
                }
            }
        });

    }

    void openDetail(String id) {
        // Unlike JiaowuFragment, the detail opens a local HTML page, with the NewsID passed as the
        // separate urlParams query and not inside the URL.
        Intent intent = new Intent(context, WebHtmlActivity.class);
        intent.putExtra("url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.newsdetail));
        intent.putExtra(WebHtmlActivity.urlParams, "?NewsID=" + id);
        startActivity(intent);
    }

    void toLink(String url) {
        // Outside links open in WebViewActivity without a title.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
