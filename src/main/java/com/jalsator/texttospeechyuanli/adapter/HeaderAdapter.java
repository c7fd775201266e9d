/*
 * Shows a list of ImageAndSubtitleEntry items followed by a single footer row, choosing the footer
 * or body layout by position. Body rows hide their title, choice mark and image, so only the
 * footer carries behaviour: a click on it is reported through OnItemWidgetListener. getItemCount,
 * getItemViewType and isFootView all treat a null list as empty, which leaves the footer as the
 * only row.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.ImageAndSubtitleEntry;

import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private static final int ITEM_BODY = 1;
    private static final int ITEM_FOOT = 2;
    /**
     * Number of footer rows appended after the list. With 1 footer and a list of 3, getItemCount
     * returns 4 and position 3 is the footer.
     */
    private int footViewCount = 1;
    private Dialog delDialog;
    private Context context;
    private OnItemWidgetListener mOnItemWidgetListener;
    private OnItemEditListener mOnItemEditListener;
    private List<ImageAndSubtitleEntry> cropImgList;
    public HeaderAdapter(Context context, List<ImageAndSubtitleEntry> cropImgList) {
        this.context = context;
        this.cropImgList = cropImgList;
    }

    /**
     * Rebinds every row after the caller has changed the list it passed in.
     */
    public void setNotifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footer rows inflate from the stored context, body rows from the parent's context.
        if (viewType == ITEM_FOOT) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_footer_img, parent, false);
            return new FooterViewHolder(inflate);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_headfooter, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // OnItemWidgetListener must be set before the user taps the footer, since the click
            // handler calls it directly.
            footerViewHolder.footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemWidgetListener.onItemWidgetListener();
                }
            });
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Hides all three views of a body row on each bind, so nothing from the entry is
            // shown.
            myViewHolder.titleTv.setVisibility(View.GONE);
            myViewHolder.choiceIv.setVisibility(View.GONE);

            myViewHolder.headfooterIv.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return cropImgList == null ? footViewCount : cropImgList.size() + footViewCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFootView(position)) {
            return ITEM_FOOT;
        }
        return ITEM_BODY;
    }

    /**
     * True for any position at or past the list size while footers are enabled. With 2 entries,
     * positions 0 and 1 are body rows and 2 is the footer; with footViewCount 0, no position
     * counts as a footer.
     */
    public boolean isFootView(int position) {
        return (footViewCount != 0 && position >= (cropImgList == null ? 0 : cropImgList.size()));
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        ImageView headfooterIv;
        ImageView choiceIv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            headfooterIv = (ImageView) itemView.findViewById(R.id.headfooter_iv);
            choiceIv = (ImageView) itemView.findViewById(R.id.choice_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footerLayout;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.footer_layout);
        }
    }

    public void setOnItemWidgetListener(OnItemWidgetListener mOnItemWidgetListener) {
        this.mOnItemWidgetListener = mOnItemWidgetListener;
    }

    public interface OnItemWidgetListener {
        void onItemWidgetListener();
    }

    public void setOnItemEditListener(OnItemEditListener mOnItemListener) {
        this.mOnItemEditListener = mOnItemListener;
    }

    public interface OnItemEditListener {
        void onItemEditListener(int position);
    }

    @Override
    public void onClick(View v) {

    }
}
