/*
 * Fills an AdapterView with one row per AdInfoResp, showing a click count, a name, a speaker line
 * and a round avatar loaded from a server image path. getView reuses convertView when it gets one
 * and keeps the row's child views in a ViewHolder stored as the view's tag, so findViewById runs
 * only when a row is first inflated. Each item's loading flag swaps the audition label for a
 * loading icon.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AdInfoResp;

import java.util.List;

public class ClassAdapter extends MyBaseAdapter{

    private Context context;
    private List<AdInfoResp> list;

    public ClassAdapter(Context context, List list){
        super(list);
        this.context = context;
        // The same list is handed to the base class; here the raw List is read with AdInfoResp
        // elements in getView.
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        AdInfoResp infoResp = list.get(position);
        if (convertView == null) {
            // Inflated with no parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home, null);
            holder = new ViewHolder(convertView);
        } else {
            // Recycled rows carry the holder that the ViewHolder constructor set as their tag.
            holder = (ViewHolder) convertView.getTag();
        }

        // Concatenation turns the count into a string before it reaches setText.
        holder.clickTv.setText(infoResp.getClicks()+"");
        holder.title.setText(infoResp.getCompleteName());
        holder.name.setText("配音人："+infoResp.getCompleteText());
        // The item's image path is appended to a fixed server base URL.
        String url = "http://api.tts-service.example:8054/" + infoResp.getVoiceImages();
        // Falls back to the default avatar while loading and on failure; circleCrop makes it
        // round.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.man)
                .error(R.mipmap.man)
                .circleCrop();
        Glide.with(context).load(url)
                .apply(options)
                .into(holder.img);

        // Both branches set both views, so a recycled row never keeps the previous item's loading
        // state.
        if (infoResp.isLoading()) {
            holder.auditionTv.setVisibility(View.GONE);
            holder.loadIv.setVisibility(View.VISIBLE);
        } else {
            holder.auditionTv.setVisibility(View.VISIBLE);
            holder.loadIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView title;
        TextView name;
        TextView auditionTv;

        TextView clickTv;
        ImageView loadIv;

        public ViewHolder(View view) {
            img = view.findViewById(R.id.img);
            title = view.findViewById(R.id.title);
            name = view.findViewById(R.id.name);
            auditionTv = view.findViewById(R.id.audition_tv);

            clickTv = view.findViewById(R.id.click_tv);
            loadIv = view.findViewById(R.id.load_iv);

            // getView reads this tag back for recycled views.
            view.setTag(this);
        }
    }
}
