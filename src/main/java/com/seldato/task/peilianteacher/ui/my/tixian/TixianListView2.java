/*
 * The second tab's list: it uses the same endpoint and parsing as TixianListView, but sends
 * QueryType 1 and shows its rows with CashAdapter2.
 */
package com.seldato.task.peilianteacher.ui.my.tixian;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldato.task.peilianteacher.ui.adapter.CashAdapter2;

/**
 * 提现记录
 */
public class TixianListView2 extends TixianListView {

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CashAdapter2(allItems);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Replaces the parent's afterCreate entirely, so QueryType is 1 before the first load.
        _params.put("QueryType","1");

        getItems(true);
    }
}
