/*
 * Lists anchors for multi-person dubbing with one row highlighted. positionIndex names the chosen
 * row, and convert marks that row's view selected while clearing the selection on every other row.
 * A new positionIndex only shows once rows are rebound, so callers must notify the adapter
 * afterward.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.util.AnchorUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;

public class MultiPersonDubbingAnchorAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any choice is made.
     */
    public int positionIndex = 0;

    public MultiPersonDubbingAnchorAdapter() {
        super(R.layout.item_multi_person_anchor);
    }

    @Override
    protected void convert(BaseViewHolder helper, Anchor item) {
        helper.itemView.setSelected(positionIndex == helper.getAdapterPosition());
        AnchorUtils.setHeadImg((ImageView) helper.getView(R.id.imageView4),item);
        LanguageChangeUtils.setAnchorName((TextView) helper.getView(R.id.tv_name),item);
    }
}
