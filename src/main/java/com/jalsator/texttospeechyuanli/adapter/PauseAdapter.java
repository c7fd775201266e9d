/*
 * Shows pause lengths in seconds and highlights the row whose position equals positionIndex; for
 * example, an item of 0.5 is displayed as "0.5s". A new positionIndex needs a rebind to move the
 * highlight, and since the field starts at 0, the first row is highlighted at first.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;

import java.util.List;

/**
 * 停顿时间
 */
public class PauseAdapter extends BaseQuickAdapter<Float, BaseViewHolder> {
    public int positionIndex;

    public PauseAdapter(List<Float> data) {
        super(R.layout.item_pause, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Float item) {
        TextView textView = helper.getView(R.id.tv_pause);
        textView.setText(item + "s");
        textView.setSelected(positionIndex == helper.getAdapterPosition());
    }
}
