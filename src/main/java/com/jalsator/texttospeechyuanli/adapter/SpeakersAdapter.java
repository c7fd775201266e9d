/*
 * Renders the list of available voices, each row with a circle-cropped avatar, name, description
 * and an optional tag. Taps on a row's choose button are reported as a position through
 * OnItemChoiceListener. The list is kept by reference, so changes the caller makes to it appear
 * after a notify call. The listener is read only when a tap happens, so it may be set after the
 * adapter is attached, but it must be set before the first tap.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.VoiceInfoResp;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.util.List;

/**
 * 声音列表
 */
public class SpeakersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final List<VoiceInfoResp> list;
    private OnItemChoiceListener mOnItemChoiceListener;

    public SpeakersAdapter(Context context, List<VoiceInfoResp> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_speaker, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The rest of the bind sets every row field on each call. mTvNew is visible only when
        // getType() equals the fixed type string. A null, empty or "无描述" description is replaced
        // by a fixed fallback text.
        VoiceInfoResp voice = list.get(position);
        final RequestOptions options = new RequestOptions().placeholder(R.mipmap.man);
        final RequestOptions circleCropOptions = RequestOptions.circleCropTransform().error(R.mipmap.man);
        // Glide circle-crops the avatar and shows R.mipmap.man if the load fails.
        RequestBuilder<Drawable> builder = Glide.with(context).load(voice.getVoiceImages_1()).apply(circleCropOptions);
        builder.into(((MyViewHolder) viewHolder).headImg);
        ((MyViewHolder) viewHolder).mTvNew.setVisibility("阿里云".equals(voice.getType()) ?  View.VISIBLE:View.GONE);
        ((MyViewHolder) viewHolder).nameTv.setText(voice.getVoiceName());
        ((MyViewHolder) viewHolder).traitTv.setText(GeneralUtils.isNullOrZeroLenght(voice.getMsg()) || voice.getMsg().equals("无描述") ? "暂无该主播声音描述" : voice.getMsg());

        ((MyViewHolder) viewHolder).choiceSpeakerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured by this bind, and looks up mOnItemChoiceListener
                // only at tap time.
                mOnItemChoiceListener.onClick(position);
            }
        });
    }

    /**
     * 点击事件
     */
    public void setOnItemChoiceClickListener(OnItemChoiceListener onItemClickListener) {
        this.mOnItemChoiceListener = onItemClickListener;
    }

    public interface OnItemChoiceListener {
        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView choiceSpeakerTv;
        ImageView headImg;
        TextView nameTv;
        TextView traitTv;
        TextView mTvNew;

        public MyViewHolder(View view) {
            super(view);
            choiceSpeakerTv = view.findViewById(R.id.choiceSpeaker_tv);
            headImg = view.findViewById(R.id.head_img);
            nameTv = view.findViewById(R.id.name);
            traitTv = view.findViewById(R.id.trait_tv);
            mTvNew = view.findViewById(R.id.tv_new);

            view.setTag(this);
        }
    }
}
