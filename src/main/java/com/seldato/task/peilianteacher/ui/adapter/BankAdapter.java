/*
 * Shows each bank card in a list_bankcard row with the bank name, the account holder name and the
 * card number as returned by getCardNo, not a raw field.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYBankcard;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<LYBankcard, BaseViewHolder> {

    public BankAdapter(List<LYBankcard> items) {
        super(R.layout.list_bankcard,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LYBankcard item) {
        helper.setText(R.id.bankname, item.BankName)
                .setText(R.id.name, item.BankAccName)
                .setText(R.id.cardno, item.getCardNo());

    }
}
