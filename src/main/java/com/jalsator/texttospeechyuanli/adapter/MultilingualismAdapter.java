/*
 * Fills a list of language names: convert writes each string as-is into the row's tv_name view,
 * with no selection state or click handling of its own.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;

import java.util.List;

/**
 * 多语种列表适配器
 */
public class MultilingualismAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MultilingualismAdapter(List<String> data) {
        super(R.layout.item_multilingualism, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item);
    }
}
