/*
 * Lists colour swatches, each with its background taken from a resource id in colorIds, and
 * reports taps by position. The adapter itself is the click listener for every row.
 * onBindViewHolder stores the row's position in the view tag, and onClick reads it back to call
 * the registered OnItemClickListener.
 */
package com.xinlan.imageeditlibrary.editimage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xinlan.imageeditlibrary.R;

import java.util.List;

public class ChoiceColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;
    private final List<Integer> colorIds;


    public ChoiceColorAdapter(List<Integer> colorIds) {
        this.colorIds = colorIds;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty panel instead of failing.
        return colorIds == null ? 0 : colorIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_color_panel, parent, false);
        itemView.setOnClickListener(this);
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        colorViewHolder.colorPanelView.setBackgroundResource(colorIds.get(position));
        // Rewritten on every bind, so a recycled view reports its current position and not the one
        // it was created for.
        colorViewHolder.itemView.setTag(position);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        public ColorViewHolder(View itemView) {
            super(itemView);
            colorPanelView = itemView.findViewById(R.id.color_panel_view);
        }

        ImageView colorPanelView;
    }

    /**
     * Must be set before any swatch is tapped, because onClick calls the listener without a check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }

    @Override
    public void onClick(View view) {
        mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
