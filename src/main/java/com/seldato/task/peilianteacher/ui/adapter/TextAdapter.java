/*
 * Shows music scores as single-line rows in the shared text layout, showing only each score's
 * name, for the list given to the constructor.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.MusicScore;

import java.util.List;

public class TextAdapter extends BaseQuickAdapter<MusicScore, BaseViewHolder> {

    public TextAdapter(List<MusicScore> data) {
        super(R.layout.list_text, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final MusicScore item) {
        // Other MusicScore fields are not shown here; ScoreSimpleAdapter also shows the book name.
        holder.setText(R.id.title, item.MusicScoreName);
    }


}
