/*
 * Shows grades as rows in the shared text layout, each row showing the grade name of one item from
 * the list passed in.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYGrade;

import java.util.List;

public class TxtAdapter extends BaseQuickAdapter<LYGrade, BaseViewHolder> {

    public TxtAdapter(List<LYGrade> data) {
        super(R.layout.list_text, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final LYGrade item) {
        holder.setText(R.id.title, item.GradeName);
    }


}
