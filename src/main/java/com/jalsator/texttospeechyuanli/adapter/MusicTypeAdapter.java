/*
 * Shows music type names as radio buttons in a RecyclerView, with at most one checked:
 * selectedPosition picks the checked row, and -1 checks none. Taps are passed to
 * OnItemClickListener by position. The adapter never changes selectedPosition itself, so the
 * caller decides the selection, calls setSelectedPosition and then notifies the adapter to redraw.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;

import java.util.List;

public class MusicTypeAdapter extends RecyclerView.Adapter<MusicTypeAdapter.MyViewHolder> {
    private Context context;
    private List<String> musicTypes;
    private int selectedPosition = -1;
    private OnItemClickListener mOnItemClickListener = null;

    public MusicTypeAdapter(Context context, List<String> musicTypes) {
        this.context = context;
        this.musicTypes = musicTypes;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_speaker, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches are needed because holders are recycled; without the explicit false, a
        // reused button could stay checked from the row it showed before.
        if (selectedPosition == position) {
            holder.typeNameRb.setChecked(true);
        } else {
            holder.typeNameRb.setChecked(false);
        }
        // A fresh listener is attached on each bind and captures this row's position. The listener
        // must be set through setOnItemClickListener before any tap, because it is called without
        // a check.
        holder.typeNameRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        holder.typeNameRb.setText(musicTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return musicTypes == null ? 0 : musicTypes.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton typeNameRb;

        public MyViewHolder(View itemView) {
            super(itemView);
            typeNameRb = (RadioButton) itemView.findViewById(R.id.typeName_rb);
            itemView.setTag(this);
        }
    }

    /**
     * Only stores the index; rows show the new selection after the next rebind, such as one
     * triggered by notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
