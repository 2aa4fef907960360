/*
 * Fills list_cash2 rows with a cash record's amount, audit time and bank account note. CashAdapter
 * shows the same type with the apply time instead.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYCash;

import java.util.List;

public class CashAdapter2 extends BaseQuickAdapter<LYCash, BaseViewHolder> {

    public CashAdapter2(List<LYCash> items) {
        super(R.layout.list_cash2, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYCash item) {
        helper.setText(R.id.title1, item.CashAmount)
                .setText(R.id.title2, item.AuditTime)
                .setText(R.id.title3, item.BankAccNote);

    }
}
