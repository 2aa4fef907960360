/*
 * Lists textbook entries by book name and piece name. A selection button appears only while
 * isEditing is true, and it shows the selected or unselected image according to each item's
 * selected flag.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYClassMediaScore;

import java.util.List;

public class ClassroomMusicScoreAdapter extends BaseQuickAdapter<LYClassMediaScore, BaseViewHolder> {

    /**
     * Read only when a row is bound, so after changing it the caller must refresh the adapter for
     * rows already on screen to show or hide the button.
     */
    public boolean isEditing = false;

    public ClassroomMusicScoreAdapter(List<LYClassMediaScore> items) {
        super(R.layout.list_classroommusicscore, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYClassMediaScore item) {
        ImageButton img = helper.getView(R.id.selectdBtn);
        img.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        if (item.selected) {
            img.setBackgroundResource(R.mipmap.selected);
        } else {
            img.setBackgroundResource(R.mipmap.unselected);
        }

        helper.setText(R.id.title, item.TextBookName)
                .setText(R.id.subtitle, item.TextBookOpusName);

    }
}
