/*
 * Shows audio case cards with a title, a type, and artwork chosen by row position rather than by
 * the entry. Item clicks go through OnItemListener, which each ViewHolder captures when it is
 * created. For clicks to be reported, setItemClickListener has to be called before the
 * RecyclerView creates its rows.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AudioCaseEntry;

import java.util.ArrayList;

public class HomeAudioCaseAdapter extends RecyclerView.Adapter<HomeAudioCaseAdapter.ViewHolder>{
    private final Context context;
    private OnItemListener mItemClickListener;
    /**
     * Kept by reference; the list sets the row count and the title and type text of each card.
     */
    private ArrayList<AudioCaseEntry> audioCaseEntries;

    public HomeAudioCaseAdapter(Context context, ArrayList<AudioCaseEntry> audioCaseEntries) {
        this.context = context;
        this.audioCaseEntries = audioCaseEntries;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_case, parent, false);
        // The listener is handed over now, so a listener set later does not reach holders that
        // already exist.
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleTv.setText(audioCaseEntries.get(position).getTitle());
        holder.typeTv.setText(audioCaseEntries.get(position).getType());
        // Used only for position 5, whose images load through Glide with the memory cache skipped
        // and the man image as a placeholder.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.man)
                .skipMemoryCache(true);
        // Positions 0 to 4 map to fixed background and head pairs; for example, position 2 gets
        // audio_case5 and audio_case15. Positions past 5 get no artwork set here.
        switch (position) {
            case 0:
                holder.bgIv.setImageResource(R.mipmap.audio_case3);
                holder.headIv.setImageResource(R.mipmap.audio_case13);
                break;
            case 1:
                holder.bgIv.setImageResource(R.mipmap.audio_case4);
                holder.headIv.setImageResource(R.mipmap.audio_case14);
                break;
            case 2:
                holder.bgIv.setImageResource(R.mipmap.audio_case5);
                holder.headIv.setImageResource(R.mipmap.audio_case15);
                break;
            case 3:
                holder.bgIv.setImageResource(R.mipmap.audio_case6);
                holder.headIv.setImageResource(R.mipmap.audio_case16);
                break;
            case 4:
                holder.bgIv.setImageResource(R.mipmap.audio_case7);
                holder.headIv.setImageResource(R.mipmap.audio_case17);
                break;
            case 5:
                Glide.with(context).load(R.mipmap.audio_case8).apply(requestOptions)
                        .into(holder.bgIv);
                Glide.with(context).load(R.mipmap.audio_case18).apply(requestOptions)
                        .into(holder.headIv);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return audioCaseEntries == null ? 0 : audioCaseEntries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemListener mListener;
        private ImageView bgIv,headIv;
        private TextView titleTv,typeTv;

        public ViewHolder(@NonNull View itemView, OnItemListener mListener) {
            super(itemView);
            this.mListener = mListener;
            bgIv = (ImageView) itemView.findViewById(R.id.bg_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            typeTv = (TextView) itemView.findViewById(R.id.type_tv);
            headIv = (ImageView) itemView.findViewById(R.id.head_iv);
            // The whole card is the click target, handled by onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If no listener was set when this holder was created, the click is ignored.
            if (mListener != null) {
                // Passes the clicked view and the holder's position from getPosition to the
                // listener.
                mListener.onItemClick(v, this.getPosition());
            }
        }
    }

    public void setItemClickListener(OnItemListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemListener {
        void onItemClick(View view, int position);
    }
}
