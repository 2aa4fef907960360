/*
 * Shows music scores from the list given at construction, each row with the score name as its
 * title and the book name as its description.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.MusicScore;

import java.util.List;

public class ScoreSimpleAdapter  extends BaseQuickAdapter<MusicScore, BaseViewHolder> {

    public ScoreSimpleAdapter(List<MusicScore> data) {
        super(R.layout.list_score, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final MusicScore item) {
        // setText returns the holder, which lets both fields be set in one chain.
        holder.setText(R.id.title, item.MusicScoreName)
                .setText(R.id.desc, item.MusicBookName);
    }


}
