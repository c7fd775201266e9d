/*
 * Binds each Anchor into an item_dialect_change row. Each row shows the anchor's name and a short
 * label cut from its introduction, and a row is marked selected when its adapter position equals
 * positionIndex.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.Anchor;

public class DialectChangeAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    public DialectChangeAdapter() {
        super(R.layout.item_dialect_change);
    }

    /**
     * Position of the selected row. Java starts it at 0, so the first row is selected until the
     * caller changes it and rebinds the rows.
     */
    public int positionIndex;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Anchor bean) {
        holder.itemView.setSelected(positionIndex == holder.getAdapterPosition());
        // Rows whose introduction is null or empty keep whatever label text the view already
        // holds.
        if (bean.getIntroduce() != null && bean.getIntroduce().length() != 0) {
            // Shows only the text before the first full-width comma (all of it if there is none), e.g. "A，B" shows "A".
            int commaIndex = bean.getIntroduce().indexOf("，");
            String substring = commaIndex < 0 ? bean.getIntroduce() : bean.getIntroduce().substring(0, commaIndex);
            ShapeTextView shapeTextView = holder.getView(R.id.shapeTextView);
            shapeTextView.setText(substring);
        }
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(bean.getName());
    }
}
