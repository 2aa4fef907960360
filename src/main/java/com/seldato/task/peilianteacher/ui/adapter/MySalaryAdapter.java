/*
 * Maps a BaseData item's three titles and three descriptions onto list_mysalary's title1 to title3
 * and text1 to text3 views, in matching order.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.BaseData;

import java.util.List;

public class MySalaryAdapter extends BaseQuickAdapter<BaseData, BaseViewHolder> {

    public MySalaryAdapter(List<BaseData> items) {
        super(R.layout.list_mysalary,items );
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseData item) {
        helper.setText(R.id.title1, item.title)
         .setText(R.id.title2, item.title2)
         .setText(R.id.title3, item.title3)
         .setText(R.id.text1, item.desc1)
         .setText(R.id.text2, item.desc2)
         .setText(R.id.text3, item.desc3)
        ;

    }
}
