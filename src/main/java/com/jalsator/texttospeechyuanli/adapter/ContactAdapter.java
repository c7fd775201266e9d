/*
 * Shows a list of strings, one per row, each with a delete icon; tapping the icon passes that
 * row's position to the OnItemDelClickListener given to setOnItemClickListener. The list is held
 * by reference and never changed here, so removing the entry and notifying the adapter fall to
 * whoever handles the callback.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> {

    /**
     * Shared with the caller; null gives no rows.
     */
    private List<String> contactList;

    public interface OnItemDelClickListener {

        void onDelClick(View view, int position);
    }

    private OnItemDelClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemDelClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ContactAdapter(List<String> contactList){
        this.contactList = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.mTvPhone.setText(contactList.get(position));
        // A new listener on each bind captures the position at bind time, so rows that are not
        // rebound after an entry is removed still report their old positions.
        holder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a listener must be set before any icon is
                // tapped.
                mOnItemClickListener.onDelClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactList == null ? 0 : contactList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView mIvDel;
        TextView mTvPhone;

        public MyViewHolder(View view) {
            super(view);
            mIvDel = view.findViewById(R.id.iv_del);
            mTvPhone = view.findViewById(R.id.tv_phone);
        }
    }
}
