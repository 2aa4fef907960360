/*
 * Binds each DateData to a date cell in the strip: its title, a dot and a text colour from its
 * enabled and today flags, and a round background on the row whose layout position equals
 * selectedPosition. convert only runs when a row is bound, so after changing selectedPosition the
 * caller must redraw the old and new rows for the highlight to move.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.DateData;

/**
 * Date strip adapter; selectedPosition holds the layout position drawn with the round highlight,
 * and -1 means no row is selected.
 */
public class ScheduleDateAdapter extends BaseQuickAdapter<DateData, BaseViewHolder> {


    public int selectedPosition = -1;

    public ScheduleDateAdapter() {
        super(R.layout.list_date);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DateData item) {
        holder.setText(R.id.title, item.title);

        final TextView label = holder.getView(R.id.title);

        holder.getView(R.id.dot);

        if (item.enble) {
            label.setTextColor(Color.BLACK);
            holder.setVisible(R.id.dot, true);
        } else {
            label.setTextColor(Color.LTGRAY);
            holder.setVisible(R.id.dot, false);
        }

        // This runs after the enabled check, so a today cell is red whether or not it is enabled,
        // while its dot still follows the enabled flag.
        if (item.istoday) {
            label.setTextColor(Color.RED);
        } else {
            label.setBackground(null);
        }

        //选中效果
        if (holder.getLayoutPosition() == selectedPosition) {
            // Whatever the earlier branch set, this step decides the final background on every
            // bind, which also clears a highlight left on a recycled view.
            label.setBackgroundResource(R.drawable.round_date);
        } else {
            label.setBackgroundResource(0);
        }


    }
}
