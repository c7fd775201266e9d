/*
 * Shows the subtitle colour choices as a RecyclerView of swatches, one row per entry in the
 * caller's list. One click handler, the adapter itself, is attached when each row is created. Each
 * bind stores the row's current position in its tag, and a click reads that tag and passes it to
 * the registered listener, so recycled rows still report the right item.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.SubtitleColor;

import java.util.List;

/**
 * 选择字幕颜色-适配器
 * */
public class ChoiceTextColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener{

    private List<SubtitleColor> subtitleColorList;
    private Context context;

    public ChoiceTextColorAdapter(Context context, List<SubtitleColor> subtitleColorList) {
        this.context = context;
        this.subtitleColorList=subtitleColorList;
    }

    @Override
    public int getItemCount() {
        return subtitleColorList == null?0:subtitleColorList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_subtitle_color,
                parent, false);
        // The click handler is attached once per created view rather than on every bind; the
        // position it reports comes from the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder colorViewHolder=(ColorViewHolder)holder;
        SubtitleColor subtitleColor=subtitleColorList.get(position);
        // getColorValue is used as a drawable resource id, so each entry has to hold a resource
        // reference, not a raw colour.
        colorViewHolder.colorIv.setImageResource(subtitleColor.getColorValue());

        // Updated on every bind, so after recycling the tag holds the position now shown; tapping
        // the third swatch reads 2.
        colorViewHolder.itemView.setTag(position);

    }

    @Override
    public void onClick(View view) {
        // Requires setOnItemClickListener to have been called before the first tap, since the
        // listener starts out null.
        mOnItemClickListener.onItemClick(view,(Integer)view.getTag());
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class ColorViewHolder extends RecyclerView.ViewHolder{

        LinearLayout colorLl;
        ImageView colorIv;

        public ColorViewHolder(View view){

            super(view);
            colorLl=view.findViewById(R.id.color_ll);
            colorIv=view.findViewById(R.id.color_iv);
        }

    }
}
