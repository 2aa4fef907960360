/*
 * Binds each BaseData item to a list_contact row and shows only its title field. BaseQuickAdapter
 * calls convert for every row it binds, including recycled rows.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.BaseData;

import java.util.List;

public class AoutContactAdapter extends BaseQuickAdapter<BaseData, BaseViewHolder> {

    public AoutContactAdapter(List<BaseData> items) {
        super(R.layout.list_contact,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseData item) {
        helper.setText(R.id.title, item.title)
        ;

    }
}
