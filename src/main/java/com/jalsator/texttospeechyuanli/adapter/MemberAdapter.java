/*
 * Renders membership plans through BaseQuickAdapter, marking one row as selected and showing each
 * plan's duration, price and struck-through original price.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.CodeBean;

public class MemberAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {

    /**
     * Adapter position of the selected plan, 0 by default. convert only reads it when a row is
     * bound, so after changing it the caller has to refresh the rows for the highlight to move.
     */
    public int positionIndex;

    public MemberAdapter() {
        super(R.layout.item_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeBean item) {
        helper.itemView.setSelected(positionIndex == helper.getAdapterPosition());
        // The extra view is shown only on the first row.
        helper.getView(R.id.view).setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        ((TextView) helper.getView(R.id.tv_type)).setText(item.getTimer());
        ((TextView) helper.getView(R.id.price)).setText(item.getPrice());
        TextView tvOldPrice = helper.getView(R.id.tv_original_price);
        // The strike-through paint flag makes the original price render crossed out.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.setText(item.getRePrice());
    }
}
