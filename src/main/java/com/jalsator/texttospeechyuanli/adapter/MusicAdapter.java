/*
 * Shows background-music entries, each with a name, a play or loading state and a use button, and
 * forwards both button taps to an ItemClickListener by position. Each AudioEntry carries the play
 * status and download flag that onBindViewHolder reads. After changing them, the caller must
 * notify the adapter so the icons are redrawn from those values.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AudioEntry;
import com.jalsator.texttospeechyuanli.listener.ItemClickListener;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * The list is held by reference, so changes the caller makes to it are what the adapter shows
     * once notified; getItemCount treats null as an empty list.
     */
    private List<AudioEntry> list;

    public MusicAdapter(Context context, List<AudioEntry> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioEntry audioEntry = list.get(position);
        // The name prefers the background-music name when it is non-empty and falls back to the
        // entry's title otherwise. The play area then follows getPlayStatus. Status 1 shows the
        // pause icon and status 3 the play icon, both hiding playLoadIv. Status 4 shows playLoadIv
        // and hides the play icon.
        if (GeneralUtils.isNotNullOrZeroLenght(audioEntry.getBackMusicName())) {
            ((MyViewHolder) holder).name.setText(audioEntry.getBackMusicName());
        } else {
            ((MyViewHolder) holder).name.setText(audioEntry.title);
        }
        // 1: 播放中, 3: 已停止, 4: 加载中
        if (audioEntry.getPlayStatus() == 1) {
            ((MyViewHolder) holder).playIv.setImageResource(R.mipmap.pause_bgm);
            ((MyViewHolder) holder).playLoadIv.setVisibility(View.GONE);
            ((MyViewHolder) holder).playIv.setVisibility(View.VISIBLE);
        } else if (audioEntry.getPlayStatus() == 3) {
            ((MyViewHolder) holder).playIv.setImageResource(R.mipmap.play_bgm);
            ((MyViewHolder) holder).playLoadIv.setVisibility(View.GONE);
            ((MyViewHolder) holder).playIv.setVisibility(View.VISIBLE);
        } else if (audioEntry.getPlayStatus() == 4) {
            ((MyViewHolder) holder).playLoadIv.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).playIv.setVisibility(View.GONE);
        }
        // When isDownLoad is true, videoLoadIv is shown and the use button is hidden, so this row
        // cannot reach onItemLoadClickListener; when it is false, the reverse holds. Both click
        // listeners are set again on every bind and capture the bound position, so they report the
        // position from the last bind.
        if (audioEntry.isDownLoad()) {
            ((MyViewHolder) holder).videoLoadIv.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).useTv.setVisibility(View.GONE);
        } else {
            ((MyViewHolder) holder).videoLoadIv.setVisibility(View.GONE);
            ((MyViewHolder) holder).useTv.setVisibility(View.VISIBLE);
        }
        ((MyViewHolder) holder).playIv.setOnClickListener(v -> itemClickListener.onItemPlayClickListener(position));
        ((MyViewHolder) holder).useTv.setOnClickListener(v -> itemClickListener.onItemLoadClickListener(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the five child views once per inflated row so that binding does not search the view
     * tree again, and stores the holder as the row's tag.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView playIv;
        ImageView videoLoadIv;
        TextView useTv;
        ImageView playLoadIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.music_name);
            playIv = itemView.findViewById(R.id.play_iv);
            videoLoadIv = itemView.findViewById(R.id.video_load_iv);
            useTv = itemView.findViewById(R.id.use_tv);
            playLoadIv = itemView.findViewById(R.id.play_load_iv);
            itemView.setTag(this);
        }
    }
}
