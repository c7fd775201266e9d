/*
 * Shows the chosen pictures in a RecyclerView, one row per entry in a list the caller owns. Each
 * row loads its image from the entry's path and has an edit control and a delete control. Edit
 * goes straight to a listener. Delete first asks for confirmation in a dialog, then reports the
 * position and redraws. The caller is expected to change the list itself, because the adapter only
 * reads it.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.ImageAndSubtitleEntry;

import java.util.List;

/**
 * 选择图片-适配器
 * */
public class ChoiceImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ImageAndSubtitleEntry> cropImgList;
    /**
     * Holds the delete dialog that is open now, so the button handlers created inside it can
     * dismiss it; each tap on a delete icon replaces it.
     */
    private Dialog delDialog;

    public ChoiceImageAdapter(Context context,List<ImageAndSubtitleEntry> cropImgList) {
        this.context = context;
        this.cropImgList=cropImgList;
    }

    /**
     * Call this after changing cropImgList so the rows are rebuilt from it.
     */
    public void setNotifyDataChanged(){
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imgorvideo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // This holder is never reused for another position, so the position captured by the click
        // handlers below always matches what the row shows.
        holder.setIsRecyclable(false);

        String imgPath=cropImgList.get(position).getImgPath();

        // Bypasses Glide's memory cache, so each bind decodes the file at imgPath again instead of
        // reusing a bitmap kept in memory under the same path.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true);

        RequestBuilder<Drawable> builder=Glide.with(context).load(imgPath)
                .apply(options);

        MyViewHolder myViewHolder=(MyViewHolder)holder;

        builder.into(myViewHolder.iv);

        // Only the row position is reported; the listener looks up the entry in its own copy of
        // the list, and setOnItemEditListener has to be called first.
        myViewHolder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemEditListener.onItemEditListener(position);
            }
        });

        // Deleting asks first: the dialog reuses the logout layout and changes its hint and button
        // text into a delete prompt.
        myViewHolder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View loginPhoneView = View.inflate(context, R.layout.dialog_exit_login, null);
                delDialog =  DialogUIUtils.showCustomAlert(context, loginPhoneView, Gravity.CENTER).show();
                TextView exitHintTv=loginPhoneView.findViewById(R.id.exit_hint_tv);
                TextView exitLoginBtn=loginPhoneView.findViewById(R.id.exit_login_btn);
                TextView exitTv=loginPhoneView.findViewById(R.id.cancel_exit_btn);
                exitHintTv.setText("是否删除？");
                exitLoginBtn.setText("删除");

                exitLoginBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is expected to remove the entry at position from the shared
                        // list; the full redraw right after it then shows the shorter list.
                        mOnItemDelListener.onItemDelListener(position);
                        notifyDataSetChanged();
                        delDialog.dismiss();
                    }
                });

                exitTv.setOnClickListener(new View.OnClickListener() {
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
        // A null list shows no rows.
        return cropImgList == null?0:cropImgList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv;
        TextView editTv;
        ImageView delIv;

        public MyViewHolder(View view){
            super(view);

            iv = view.findViewById(R.id.iv);
            editTv = view.findViewById(R.id.edit_tv);
            delIv = view.findViewById(R.id.del_iv);
        }
    }

    private OnItemWidgetListener mOnItemWidgetListener;
    public void setOnItemWidgetListener(OnItemWidgetListener mOnItemWidgetListener) {
        this.mOnItemWidgetListener = mOnItemWidgetListener;
    }
    public interface OnItemWidgetListener {
        void onItemWidgetListener();
    }

    private OnItemEditListener mOnItemEditListener;
    public void setOnItemEditListener(OnItemEditListener mOnItemEditListener) {
        this.mOnItemEditListener = mOnItemEditListener;
    }
    public interface OnItemEditListener {
        void onItemEditListener(int pos);
    }

    /**
     * The delete listener is typed with ChoiceVideoAdapter's OnItemDelListener interface, so
     * callers register that type here.
     */
    private ChoiceVideoAdapter.OnItemDelListener mOnItemDelListener;
    public void setOnItemDelListener(ChoiceVideoAdapter.OnItemDelListener mOnItemDelListener) {
        this.mOnItemDelListener = mOnItemDelListener;
    }
    public interface OnItemDelListener {
        void onItemDelListener(int pos);
    }
}
