/*
 * Shows lesson-order items with an income line, two display times and the duration.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.Qiangdan;

import java.util.List;

public class QiangdanAdapter extends BaseQuickAdapter<Qiangdan, BaseViewHolder> {

    public QiangdanAdapter(List<Qiangdan> items) {
        super(R.layout.list_qiangdan,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, Qiangdan item) {
        // An IncomeAmount of 50 shows as "收入增加:¥50". The date2 view joins the second display time
        // and the instrument name with four spaces.
        helper.setText(R.id.income, "收入增加:¥" + item.IncomeAmount)
         .setText(R.id.date, item.DispClassTime)
          .setText(R.id.date2, item.DispClassTime2+"    "+item.MusicInstName)
         .setText(R.id.time, item.Duration+"分钟")
        ;
    }
}
