/*
 * Renders selectable options as list_selectcontact rows: the option name plus a selected or
 * unselected icon driven by each item's isSelected flag. A flag change appears only after the row
 * is bound again.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYContact;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<LYContact, BaseViewHolder> {

    public ContactAdapter(List<LYContact> items) {
        super(R.layout.list_selectcontact,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYContact item) {
        if (item.isSelected) {
            helper.setBackgroundResource(R.id.img,R.mipmap.selected);
        } else {
            helper.setBackgroundResource(R.id.img,R.mipmap.unselected);
        }

        helper.setText(R.id.title, item.OptionName);


    }
}
