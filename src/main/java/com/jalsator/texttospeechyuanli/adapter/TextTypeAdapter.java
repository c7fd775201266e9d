/*
 * Shows a list of font entries in a RecyclerView, each row rendering the entry's text name in the
 * typeface that entry names. onCreateViewHolder inflates a row and keeps its TextView in
 * MyViewHolder, then onBindViewHolder sets the font and text for the row's position.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.TextTypeEntry;

import java.util.ArrayList;

public class TextTypeAdapter extends RecyclerView.Adapter<TextTypeAdapter.MyViewHolder> {

    private Context context;
    private final ArrayList<TextTypeEntry> textTypeList;

    public TextTypeAdapter(Context context, ArrayList<TextTypeEntry> textTypeList) {
        this.context = context;
        this.textTypeList = textTypeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_type, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TextTypeEntry entry = textTypeList.get(position);
        Log.i("TextTypeAdapter", entry.toString());
        String type = entry.getType();
        if (type != null){
            // The type is used as a file name under the assets "fonts/" folder, so a type of
            // "kai.ttf" loads "fonts/kai.ttf"; a new Typeface is created on every bind rather than
            // cached.
            Typeface nameTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + type);
            holder.typeTv.setTypeface(nameTypeFace);
        }else{
            // Rows are recycled, so without this reset a row whose type is null would keep the
            // font of the entry it last showed.
            holder.typeTv.setTypeface(Typeface.DEFAULT);
        }
        holder.typeTv.setText(entry.getTextName());
    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return textTypeList == null ? 0 : textTypeList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView typeTv;

        public MyViewHolder(View view) {
            super(view);
            typeTv = (TextView) view.findViewById(R.id.type_tv);
        }
    }
}
