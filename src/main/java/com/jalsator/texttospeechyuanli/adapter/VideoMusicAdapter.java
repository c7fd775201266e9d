/*
 * Lists audio entries in a RecyclerView as rows that show each entry's file name, and forwards row
 * taps to an optional ItemTouchHelperListener. onBindViewHolder attaches the click handler only
 * when a listener is already set, so setItemOnClickListener must be called before rows are bound
 * for those rows to respond.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AudioEntry;
import com.jalsator.texttospeechyuanli.listener.ItemTouchHelperListener;

import java.util.ArrayList;

public class VideoMusicAdapter extends RecyclerView.Adapter<VideoMusicAdapter.MyViewHolder> {


    private Context context;
    private ArrayList<AudioEntry> audioEntries;
    ItemTouchHelperListener mOnItemClickListener;

    public VideoMusicAdapter(Context context, ArrayList<AudioEntry> audioEntries) {
        this.context = context;
        this.audioEntries = audioEntries;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choice_music_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The row's text comes straight from the entry's fileName field.
        holder.musicTv.setText(audioEntries.get(position).fileName);

        // When no listener is set, no handler is attached at all. A listener set later reaches
        // only the rows bound or rebound after that point.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from the
                    // bind-time argument, so the reported index follows the row if items shift
                    // without a rebind.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return audioEntries == null ? 0 : audioEntries.size();
    }

    public void setItemOnClickListener(ItemTouchHelperListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView musicTv;

        public MyViewHolder(View view) {
            super(view);
            musicTv = (TextView) view.findViewById(R.id.music_tv);
        }
    }
}
