/*
 * Shows upcoming-lesson items under the fixed heading "待上课程通知", with the class time, the
 * instrument name and the duration.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYLessonMessage;

import java.util.List;

public class MessageListLessonAdapter extends BaseQuickAdapter<LYLessonMessage, BaseViewHolder> {

    public MessageListLessonAdapter(List<LYLessonMessage> items) {
        super(R.layout.list_message_lesson,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYLessonMessage item) {
        helper.setText(R.id.title, "待上课程通知")
         .setText(R.id.time, item.ClassTime2)
         .setText(R.id.name, item.MusicInstName)
         .setText(R.id.durat, item.Duration+"分钟")
        ;

    }
}
