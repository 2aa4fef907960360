/*
 * Adapter for an AdapterView list of plain strings, each shown in the bankcard_name text view of a
 * list_banktype row. Its nested holder class is also used by BankCardSelectAdapter.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.task.peilianteacher.R;

import java.util.List;

public class BankCardTypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    public List<String> items;

    public BankCardTypeAdapter(Context context, List<String> items) {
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
        // Returns the position instead of the string, so callers read items directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankTypeViewHolder holder;
        // Inflates and stores a holder only when no recycled view is offered, and otherwise takes
        // the holder back from the tag, so findViewById is not repeated on reuse.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.list_banktype, parent, false);
            holder=new BankTypeViewHolder();
            holder.textView =convertView.findViewById(R.id.bankcard_name);
            convertView.setTag(holder);

        }else{
            holder= (BankTypeViewHolder) convertView.getTag();
        }
        String str=items.get(position);
        holder.textView.setText(str);
        return convertView;
    }
    /**
     * BankCardSelectAdapter uses this holder too, so changing its fields affects both adapters.
     */
    static  class  BankTypeViewHolder{
        TextView textView;
    }
}
