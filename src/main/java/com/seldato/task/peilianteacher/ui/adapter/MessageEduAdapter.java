/*
 * Binds education messages to list_message_edu rows. The message content goes into the name view,
 * the occurrence time into time, and the message title into title.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYEduMessage;

import java.util.List;

public class MessageEduAdapter extends BaseQuickAdapter<LYEduMessage, BaseViewHolder> {

    public MessageEduAdapter(List<LYEduMessage> items) {
        super(R.layout.list_message_edu,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYEduMessage item) {
         helper.setText(R.id.time, item.OccTime)
                 .setText(R.id.name, item.MessageCont)
                 .setText(R.id.title, item.MessageTitle);

    }
}
