/*
 * Displays a list of text styles, each row a single TextView whose text, text color and background
 * color come from a StyleEntry. The list is kept by reference, and no click handling is attached.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.StyleEntry;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;

import java.util.ArrayList;

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.MyViewHolder> {

    private Context context;
    private final ArrayList<StyleEntry> styleList;

    public TextStyleAdapter(Context context, ArrayList<StyleEntry> styleList) {
        this.context = context;
        this.styleList = styleList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text_style, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StyleEntry data = styleList.get(position);
        // Each bind logs the entry's toString() before applying it.
        MyLog.i("TextStyleAdapter", data.toString());
        holder.styleTv.setText(data.getText());
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse, so both color fields must hold
        // valid color strings.
        holder.styleTv.setTextColor(Color.parseColor(data.getTextColor()));
        holder.styleTv.setBackgroundColor(Color.parseColor(data.getBgColor()));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return styleList == null ? 0 : styleList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView styleTv;

        public MyViewHolder(View view) {
            super(view);
            styleTv = view.findViewById(R.id.style_tv);
        }
    }
}
