/*
 * Shows a list of dubbing lines in a RecyclerView and alternates two item layouts by row parity.
 * getData hands out the live backing list, so callers fill or change it and must then notify the
 * adapter themselves. Each bind reads the line's anchor for the name and head image and its text
 * for the bubble. ViewHolder binds its fields through ButterKnife, so both layouts must carry the
 * same three ids.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.MultiPersonDubbingBean;
import com.jalsator.texttospeechyuanli.util.AnchorUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;

import java.util.ArrayList;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 多人合成的适配器，奇偶行使用不同布局
 */
public class MultiPersonDubbingAdapter extends RecyclerView.Adapter<MultiPersonDubbingAdapter.ViewHolder> {
    /**
     * This field is never reassigned, and getData returns this same instance, so edits made
     * through getData change what the adapter shows.
     */
    private List<MultiPersonDubbingBean> data = new ArrayList<>();

    public List<MultiPersonDubbingBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, where odd positions give 1 and select the second
        // layout and even positions give 0. For example, position 3 gives 3 % 2 = 1.
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_person_dubbing2, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_person_dubbing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The anchor feeds both the displayed name and the head image, so one entry's anchor
        // shapes two views.
        LanguageChangeUtils.setAnchorName(holder.tvName, data.get(position).getAnchor());
        holder.tvText.setText(data.get(position).getText());
        AnchorUtils.setHeadImg(holder.roundImageView2, data.get(position).getAnchor());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_text)
        ShapeTextView tvText;
        @BindView(R.id.roundImageView2)
        RoundImageView roundImageView2;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
