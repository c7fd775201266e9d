/*
 * Binds a list of VoiceInfoResp records to RecyclerView rows built from item_anchor. Each row
 * shows a circle-cropped image that Glide loads from a server prefix plus the record's image path,
 * along with the voice name, the message, and a card background chosen by the record's type. The
 * listener set through setItemClickListener is handed to each MyViewHolder when it is created, and
 * the holder reports the clicked row's position back through it.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.VoiceInfoResp;

import java.util.List;

public class AnchorAdapter extends RecyclerView.Adapter<AnchorAdapter.MyViewHolder> {
    /**
     * The caller's list is kept by reference, not copied. It may be null, which getItemCount
     * treats as an empty list.
     */
    private List<VoiceInfoResp> voiceInfoList;

    private Context context;

    private OnItemListener mItemClickListener;

    public AnchorAdapter(Context context, List<VoiceInfoResp> voiceInfoList) {
        this.context = context;
        this.voiceInfoList = voiceInfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor, parent, false);
        // The listener in place at this moment is captured by the new holder, so a listener set
        // later never reaches holders that already exist.
        return new MyViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VoiceInfoResp anchor = voiceInfoList.get(position);
        // The image URL is the fixed server prefix joined directly with the record's relative
        // image path.
        String url = "http://voice-api.example:8054/" + anchor.getVoiceImages();
        // 将Drawable作为占位符图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.man);

        // Only these options are applied to the load: the image is cropped to a circle, and the
        // default head image is shown if the load fails.
        RequestOptions cropOptions = RequestOptions.circleCropTransform()
                .error(R.mipmap.man);

        Glide.with(context).load(url).apply(cropOptions).into(holder.iv);

        holder.nameTv.setText(voiceInfoList.get(position).getVoiceName());
        holder.traitTv.setText(voiceInfoList.get(position).getMsg());
        // 主播样式
        String type = anchor.getType();
        // equals is called on the literal, so a null type does not throw and falls to the default
        // card background like any other non-matching type.
        if ("百度".equals(type)) {
            holder.anchorItemLayout.setBackgroundResource(R.mipmap.card_bg_new);
        } else {
            holder.anchorItemLayout.setBackgroundResource(R.mipmap.card_bg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return voiceInfoList == null ? 0 : voiceInfoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout anchorItemLayout;

        ImageView iv;

        TextView traitTv;

        TextView nameTv;

        /**
         * May be null, in which case row clicks are ignored.
         */
        private OnItemListener mListener;

        public MyViewHolder(View itemView,OnItemListener listener) {
            super(itemView);

            this.mListener = listener;

            anchorItemLayout = (RelativeLayout) itemView.findViewById(R.id.anchor_item_layout);

            iv = (ImageView) itemView.findViewById(R.id.head_img);
            traitTv = (TextView) itemView.findViewById(R.id.trait_tv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
               //监听回调
            if(null!=mListener){
                // Passes the clicked row view and this holder's position to the listener.
                mListener.onItemClick(v,getPosition());
            }
        }

    }

    public interface OnItemListener{
        public void onItemClick(View view,int position);
    }

    public void setItemClickListener(OnItemListener listener){
        this.mItemClickListener = listener;
    }

}
