/*
 * Binds each anchor role into an item_emotional_role row and highlights the row at positionIndex.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AnchorDetails;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;

public class EmotionalAnchorRoleAdapter extends BaseQuickAdapter<AnchorDetails.Role, BaseViewHolder> {
    public EmotionalAnchorRoleAdapter() {
        super(R.layout.item_emotional_role);
    }

    /**
     * Selected role row, the first row by default. Rows only reflect a change after they are
     * rebound.
     */
    public int positionIndex = 0;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AnchorDetails.Role bean) {
        holder.itemView.setSelected(positionIndex == holder.getAdapterPosition());
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        // Both text views get the same localized role text from LanguageChangeUtils.getAnchorRole.
        tv_name.setText(LanguageChangeUtils.getAnchorRole(bean));
        tv_type.setText(LanguageChangeUtils.getAnchorRole(bean));
    }
}
