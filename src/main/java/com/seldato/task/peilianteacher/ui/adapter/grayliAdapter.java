/*
 * Shows plain strings, one per row in the list layout, and sets each string as the row's text
 * unchanged.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;

import java.util.List;

public class grayliAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public grayliAdapter(List<String> data) {
        super(R.layout.list_li, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final String item) {
        holder.setText(R.id.text, item);
    }


}
