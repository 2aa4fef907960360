/*
 * Shows lesson textbooks as rows in the same text layout that TextAdapter uses, with only each
 * item's textbook name as the row title.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LessonTextBook;

import java.util.List;

//教材
public class TextAdapter2 extends BaseQuickAdapter<LessonTextBook, BaseViewHolder> {

    public TextAdapter2(List<LessonTextBook> data) {
        super(R.layout.list_text, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final LessonTextBook item) {
        holder.setText(R.id.title, item.TextBookName);
    }


}
