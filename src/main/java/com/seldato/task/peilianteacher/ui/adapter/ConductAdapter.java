/*
 * Shows performance items with a name, the chosen value, and an optional picture loaded with Glide
 * into the row's img view.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYConduct;

import java.util.List;

public class ConductAdapter extends BaseQuickAdapter<LYConduct, BaseViewHolder> {

    public ConductAdapter(List<LYConduct> items) {
        super(R.layout.list_conduct,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYConduct item) {
        helper.setText(R.id.title, item.PerformName);
        // Falls back to the fixed placeholder "请选择" ("please choose") while no value has been
        // chosen.
        helper.setText(R.id.value, item.SelectShowValue==null?"请选择":item.SelectShowValue);
        // Loads only when ImageFile is non-null and longer than 10 characters; otherwise a
        // recycled row's picture is cleared.
        if (item.ImageFile!=null&&item.ImageFile.length()>10) {
            Glide.with(getContext())
                    .load(item.ImageFile)
                    .into((ImageView) helper.getView(R.id.img));
        } else {
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.img));
        }
    }
}
