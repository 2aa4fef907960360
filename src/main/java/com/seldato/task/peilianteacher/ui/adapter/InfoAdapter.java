/*
 * Shows information items with a title, a release time and a picture. Every bind starts a Glide
 * load into the row's img view, and that load replaces any earlier request on a recycled view.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYInfo;

import java.util.List;

public class InfoAdapter extends BaseQuickAdapter<LYInfo, BaseViewHolder> {

    public InfoAdapter(List<LYInfo> items) {
        super(R.layout.list_info,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYInfo item) {
        helper.setText(R.id.title, item.Title)
         .setText(R.id.time, item.ReleaseTime);

        Glide.with(getContext())
                .load(item.ImageFile)
                .into((ImageView) helper.getView(R.id.img));

    }
}
