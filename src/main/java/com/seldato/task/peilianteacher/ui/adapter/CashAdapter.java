/*
 * Fills list_cash1 rows with a cash record's amount and apply time. CashAdapter2 shows the same
 * item type with different fields.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYCash;

import java.util.List;

public class CashAdapter extends BaseQuickAdapter<LYCash, BaseViewHolder> {

    public CashAdapter(List<LYCash> items) {
        super(R.layout.list_cash1, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYCash item) {
        helper.setText(R.id.title1, item.CashAmount)
                .setText(R.id.title2, item.ApplyTime);

    }
}
