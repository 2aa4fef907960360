/*
 * Shows scheduled lessons with the class time, a title formed from the instrument name, the user
 * name, and the instrument image loaded with Glide.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYLesson;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<LYLesson, BaseViewHolder> {

    public ScheduleAdapter(List<LYLesson> items) {
        super(R.layout.list_schedule,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYLesson item) {
         helper.setText(R.id.date, item.ClassTime2)
                 .setText(R.id.title, item.MusicInstName+"陪练课")
                 .setText(R.id.name, item.UserName);
        // Loads the image on every bind with no null check, and the new request replaces any
        // earlier one on a recycled image view.
        Glide.with(getContext())
                .load(item.MusicInstImageFile)
                .into((ImageView) helper.getView(R.id.img));

    }
}
