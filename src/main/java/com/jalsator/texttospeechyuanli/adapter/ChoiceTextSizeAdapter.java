/*
 * Lists seven fixed text sizes in a RecyclerView and reports the size a user taps. The constructor
 * fills the list, and onBindViewHolder writes each size both as the row's text and as its view
 * tag. The single onClick is registered on every row view in onCreateViewHolder; it reads that tag
 * back and hands the size to the listener given to setOnItemClickListener.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTextSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Sizes 18 to 30 in steps of 2, filled once in the constructor and not changed anywhere here,
     * so getItemCount returns 7.
     */
    private final List<Integer> textSizeList;
    public ChoiceTextSizeAdapter(Context context){
        this.context = context;
        textSizeList = new ArrayList<>();

        textSizeList.add(18);
        textSizeList.add(20);
        textSizeList.add(22);
        textSizeList.add(24);
        textSizeList.add(26);
        textSizeList.add(28);
        textSizeList.add(30);
    }


    @Override
    public int getItemCount() {
        return textSizeList == null ? 0 : textSizeList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choice_color, parent, false);
        // The adapter itself handles clicks for every row, so a row can tell which size it holds
        // only through the tag set at bind time.
        view.setOnClickListener(this);
        return new SizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SizeViewHolder itemHolder = (SizeViewHolder) holder;
         // Prefixing an empty string turns the Integer into its decimal text; an int passed
         // straight to setText would be read as a string resource id.
         itemHolder.sizeTv.setText("" + textSizeList.get(position));
         // Stored as an Integer so onClick can cast it back, e.g. position 3 is tagged 24.
         itemHolder.itemView.setTag(textSizeList.get(position));
    }

    /**
     *回调点击recycler
     */
    private OnItemClickListener mOnItemClickListener = null;

    public  interface OnItemClickListener {

        void onItemClick(View view, int size);

    }

    public void setOnItemClickListener(OnItemClickListener  mOnItemClickListener) {

        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
       // Unboxes the tag set in onBindViewHolder; a listener must have been set before any row is
       // tapped, since this call does not check for null.
       mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
    }

    class SizeViewHolder extends RecyclerView.ViewHolder {
        TextView sizeTv;
        public SizeViewHolder(View view) {
            super(view);
            sizeTv = view.findViewById(R.id.subtitle_size_tv);
        }
    }
}
