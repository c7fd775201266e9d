/*
 * Displays a price table, one row per package, with its word count and its price followed by the
 * yuan sign. It has no click handling; rows only show the PayResp entries handed to the
 * constructor, and getItemCount treats a null list as empty.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.PayResp;

import java.util.List;

public class HumanDubPriceAdapter extends RecyclerView.Adapter<HumanDubPriceAdapter.MyViewHolder> {
    private Context context;
    private List<PayResp.ListBean> list;


    public HumanDubPriceAdapter(Context context, List<PayResp.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_human_dub_price, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mTvCharNum.setText(list.get(position).getWordnumber());
        // String concatenation appends 元 (yuan) to whatever getPrice returns, so a price of 9.9 is
        // shown as "9.9元".
        holder.mTvPrice.setText(list.get(position).getPrice()+"元");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCharNum;
        TextView mTvPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvCharNum = itemView.findViewById(R.id.tv_charNum);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
