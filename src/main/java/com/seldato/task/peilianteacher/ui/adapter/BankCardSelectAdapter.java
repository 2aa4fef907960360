/*
 * Adapter for a classic AdapterView that lists bank cards as "account number(bank name)" text in
 * list_banktype rows. It reuses recycled row views through a holder stored in each view's tag.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYBankcard;

import java.util.List;

public class BankCardSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Public and read on every getCount and getView call, so a caller that changes this list must
     * notify the adapter before the view redraws.
     */
    public List<LYBankcard> items;

    public BankCardSelectAdapter(Context context, List<LYBankcard> items) {
        this.context = context;
        this.items = items;
        layoutInflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the card, so callers must look up the card in items
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses BankCardTypeAdapter's holder class, so the cast in the reuse branch must name that
        // same class.
        BankCardTypeAdapter.BankTypeViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.list_banktype, parent, false);
            holder=new BankCardTypeAdapter.BankTypeViewHolder();
            holder.textView =convertView.findViewById(R.id.bankcard_name);
            convertView.setTag(holder);

        }else{
            holder= (BankCardTypeAdapter.BankTypeViewHolder) convertView.getTag();
        }
        // Example: BankAccNum "6222" and BankName "ABC" give "6222(ABC)". A null field shows as
        // the text "null" through string concatenation.
        String str=items.get(position).BankAccNum+"("+items.get(position).BankName+")";
        holder.textView.setText(str);
        return convertView;
    }
    static  class  BankTypeViewHolder{
        TextView textView;
    }
}
