/*
 * Shows picked local videos as RecyclerView rows, each with a thumbnail, an edit label and a
 * delete icon. Glide loads each thumbnail from the file path of its LocalMedia. The edit label
 * reports the row position straight to the edit listener. The delete icon first opens a confirm
 * dialog and calls the delete listener only when the user confirms. The list is held by reference,
 * so callers change it themselves and then call setNotifyDataChanged to redraw.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalsator.texttospeechyuanli.R;

import java.io.File;
import java.util.List;

/**
 * @explain :选择视频
 */

public class ChoiceVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Shared with the caller and only read here; null gives no rows.
     */
    private List<LocalMedia> videoList;
    /**
     * Holds the most recently shown confirm dialog so that its buttons can dismiss it; each tap on
     * a delete icon replaces it.
     */
    private Dialog delDialog;

    public ChoiceVideoAdapter(Context context, List<LocalMedia> videoList){
        this.context = context;
        this.videoList = videoList;
    }

    /**
     * Public wrapper that lets callers force a full rebind after they edit the shared list.
     */
    public void setNotifyDataChanged(){
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_imgorvideo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Keeps RecyclerView from recycling this holder, so its views and listeners are not reused
        // for another row.
        holder.setIsRecyclable(false);
        // The listeners below capture position as it was at bind time, so they report that value
        // even if the list shifts later.
        final String path = videoList.get(position).getPath();
        MyViewHolder itemHolder = (MyViewHolder) holder;
        itemHolder.surfaceViewLl.setBackgroundColor(context.getResources().getColor(R.color.black));

        // Glide reads the local video file and shows a frame from it as the thumbnail.
        Glide.with(context)
                .load(Uri.fromFile(new File(path)))
                .into(itemHolder.videoIv);


        // The edit label and its listener are set again on every bind, so the tap reports this
        // row's position.
        itemHolder.editTv.setText("视频剪切");
        itemHolder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemEditListener.onItemEditListener(position);
            }
        });
        itemHolder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the exit-login dialog layout and relabels its hint and confirm button for
                // deletion.
                final View dialogView = View.inflate(context, R.layout.dialog_exit_login, null);
                delDialog = DialogUIUtils.showCustomAlert(context, dialogView,
                        Gravity.CENTER).show();
                TextView hintTv = dialogView.findViewById(R.id.exit_hint_tv);
                TextView loginBtn = dialogView.findViewById(R.id.exit_login_btn);
                TextView cancelBtn = dialogView.findViewById(R.id.cancel_exit_btn);
                hintTv.setText("是否删除？");
                loginBtn.setText("删除");
                // Only the confirm button calls the delete listener; cancel just closes the
                // dialog.
                loginBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemDelListener.onItemDelListener(position + 1);
                        // Dismissed after the listener runs, through the field that was set when
                        // this dialog was shown.
                        delDialog.dismiss();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList == null ?0 : videoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout surfaceViewLl;

        ImageView videoIv;

        TextView editTv;
        ImageView delIv;

        public MyViewHolder(View view){
            super(view);
            surfaceViewLl = view.findViewById(R.id.surfaceView_ll);
            videoIv = view.findViewById(R.id.iv);
            editTv = view.findViewById(R.id.edit_tv);
            delIv = view.findViewById(R.id.del_iv);
        }
    }

    /**
     * Recycler点击变量
     */
    public interface OnItemWidgetListener {
        void onItemWidgetListener();

    }
    private OnItemWidgetListener mOnItemWidgetListener = null;
    public void setOnItemWidgetListener(OnItemWidgetListener mOnItemWidgetListener) {
        this.mOnItemWidgetListener = mOnItemWidgetListener;
    }

    /**
     * Recycler视频截取
     */
    public interface OnItemEditListener {
        void onItemEditListener(int position);

    }
    private OnItemEditListener mOnItemEditListener;
    public void setOnItemEditListener(OnItemEditListener mOnItemEditListener) {
        this.mOnItemEditListener = mOnItemEditListener;
    }


    /**
     * Recycler删除视频
     */
    public interface OnItemDelListener {
         void onItemDelListener(int position);
    }
    private OnItemDelListener mOnItemDelListener;
    public void setOnItemDelListener(OnItemDelListener mOnItemDelListener){
        this.mOnItemDelListener = mOnItemDelListener;
    }

    @Override
    public void onClick(View view) {

    }
}
