/*
 * Lists background music files in item_human_dub_music rows, showing each name without its
 * extension and a play button that reflects the entry's play status. Clicks on the choice and play
 * icons go to an OnItemClickListener with the row's position. Playback and selection are left to
 * the caller, which updates play status and rebinds rows.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AudioEntry;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;

import java.util.List;

public class HamanDubMusicAdapter extends RecyclerView.Adapter<HamanDubMusicAdapter.MyViewHolder> {
    private List<AudioEntry> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;


    public HamanDubMusicAdapter(Context context, List<AudioEntry> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Must be set before a choice or play icon is clicked, since the click handlers call it
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_human_dub_music, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        String name = list.get(position).fileName;
        // Cuts the text from the last dot onward, so "rain.mp3" shows "rain". The file name must
        // contain a dot.
        String substring = name.substring(0, name.lastIndexOf("."));
        holder.mTvBgmName.setText(substring);

        holder.mIvChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and passed to the listener as is.
                mOnItemClickListener.onChoiceClick(v, position);
            }
        });

        holder.mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onPlayClick(v, position);
            }
        });
        // The loading icon is hidden on each bind and shown again only for status 4.
        holder.mIvPlayLoad.setVisibility(View.GONE);
        //播放状态
        if (list.get(position).getPlayStatus() == 1) {
            MyLog.i("Music","setData: STATE_PALYING");
            holder.mIvPlay.setImageResource(R.mipmap.pause_human_dub);
            holder.mIvPlay.setVisibility(View.VISIBLE);
        } else if (list.get(position).getPlayStatus() == 3) { //播放暂停
            holder.mIvPlay.setImageResource(R.mipmap.play_human_dub);
            holder.mIvPlay.setVisibility(View.VISIBLE);
        } else if (list.get(position).getPlayStatus() == 4) { //播放加载
            MyLog.i("Music","setData: STATE_LOADING");
            holder.mIvPlayLoad.setVisibility(View.VISIBLE);
            holder.mIvPlay.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's views once per inflation.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvBgmName;
        ImageView mIvChoice;
        ImageView mIvPlay, mIvPlayLoad, mIvVideoLoad;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvChoice = (ImageView) itemView.findViewById(R.id.iv_choice);
            mTvBgmName = (TextView) itemView.findViewById(R.id.tv_bgmName);
            mIvPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            mIvPlayLoad = (ImageView) itemView.findViewById(R.id.iv_playLoad);
            mIvVideoLoad = (ImageView) itemView.findViewById(R.id.iv_videoLoad);
        }
    }


    public interface OnItemClickListener {
        void onChoiceClick(View view, int position);

        void onPlayClick(View view, int position);
    }
}
