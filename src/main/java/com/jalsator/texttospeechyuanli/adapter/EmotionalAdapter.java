/*
 * Binds each emotion of an anchor into an item_emotional row with its image and localized emotion
 * name, selecting the row whose adapter position equals positionSelect.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AnchorDetails;
import com.jalsator.texttospeechyuanli.util.AnchorUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;

public class EmotionalAdapter extends BaseQuickAdapter<AnchorDetails.Emotion, BaseViewHolder> {

    public EmotionalAdapter() {
        super(R.layout.item_emotional);
    }

    /**
     * Selected row index, where 0 selects the first emotion by default. The caller must rebind
     * rows after changing it for the highlight to move.
     */
    public int positionSelect = 0;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AnchorDetails.Emotion bean) {
        holder.itemView.setSelected(positionSelect == holder.getAdapterPosition());
        ImageView image = (ImageView) holder.getView(R.id.image);
        AnchorUtils.setEmoImg(image, bean);
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        LanguageChangeUtils.setAnchorEmotion(textView, bean);
    }
}
