/*
 * Shows training records with the user's name, class time, publish status, score note and avatar.
 * One didSend flag, passed to the constructor, gives every row the same button label: a view label
 * when true and an edit label when false.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.RoundImageView;
import com.seldato.task.peilianteacher.bean.TrainBean;

import java.util.List;

public class TrainAdapter extends BaseQuickAdapter<TrainBean, BaseViewHolder> {

    /**
     * Public and read on every bind, so a change only shows on rows bound after it.
     */
    public boolean didSend = false;


    public TrainAdapter(List<TrainBean> data, boolean didSend) {
        super(R.layout.list_train, data);
        this.didSend = didSend;
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainBean item) {
        holder.setText(R.id.name, item.UserName)
                .setText(R.id.date, item.ClassTime)
                .setText(R.id.status, item.PublishStatusName)
                .setText(R.id.desc, item.MusicScoreNote);

        if (didSend) {
            holder.setText(R.id.btn, "查看陪练单");
        } else {
            holder.setText(R.id.btn, "编辑陪练单");
        }

        RoundImageView icon = holder.getView(R.id.avatar);
        Glide.with(getContext()).load(item.UserHeadPortraitFile).into(icon);

    }
}
