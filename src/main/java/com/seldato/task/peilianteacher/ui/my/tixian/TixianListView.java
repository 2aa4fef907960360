/*
 * One paged list of withdrawal records built on OnelistFragment: it supplies the adapter, the
 * endpoint and the query type, and parses each page the base class fetches. afterCreate puts
 * QueryType 0 into the shared request parameters before the first load.
 */
package com.seldato.task.peilianteacher.ui.my.tixian;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.LYCash;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.CashAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 可提现金额使用记录
 */
public class TixianListView extends OnelistFragment<LYCash> {

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CashAdapter(allItems);
    }

    @Override
    public String getNetWork() {

        return NetWork.ReadCashList;
    }

    @Override
    public void OnJsonCompleted(JsonObject resultJsonObject) {
        // Each page's Data.CashList is appended to allItems, so rows from earlier pages stay; a
        // missing path throws from here.
        JsonArray jsonarray = resultJsonObject.get("Data").getAsJsonObject().get("CashList").getAsJsonArray();

        Gson gson = new Gson();
        for (JsonElement jsonob : jsonarray) {
            LYCash cash = gson.fromJson(jsonob, LYCash.class);
            allItems.add(cash);
        }
        // a pull up asks for the next page
        if (jsonarray.size() > 0) current_page++;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        _params.put("QueryType","0");

        getItems(true);
    }
}
