/*
 * Binds leave-application items to list_askleave rows. The reason name, status name, display apply
 * time and the item's string field go into the four text views title1 to title4, in that order.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LeaveApplyItem;

import java.util.List;

public class AskleaveAdapter extends BaseQuickAdapter<LeaveApplyItem, BaseViewHolder> {

    public AskleaveAdapter(List<LeaveApplyItem> items) {
        super(R.layout.list_askleave,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveApplyItem item) {
        helper.setText(R.id.title1, item.ReasonName)
                .setText(R.id.title2, item.ApplyStatusName)
                .setText(R.id.title3, item.DispApplyTime)
                .setText(R.id.title4, item.string);

    }
}
