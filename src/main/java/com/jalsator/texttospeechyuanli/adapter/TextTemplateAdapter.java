/*
 * Lists text templates with a category icon, a category name and body text. The user can expand or
 * collapse the body and pick a template through OnItemClickListener.onUseClick. The expand state
 * is not stored in the data: the toggle's own label records it, and the body's max line count
 * follows that label. The icon comes from a fixed mapping of category names to mipmap resources,
 * applied in onBindViewHolder.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.TextTemplateResp;

import java.util.List;

public class TextTemplateAdapter extends RecyclerView.Adapter<TextTemplateAdapter.MyViewHolder> {

    private Context context;
    private List<TextTemplateResp.ContentBean> list;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onUseClick(View view, int position);
    }

    public TextTemplateAdapter(Context context, List<TextTemplateResp.ContentBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text_template, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rebinding sets the category and body text but not the toggle label or the max line
        // count. A recycled row therefore keeps the expand state it had for its previous item.
        holder.mTvTypeName.setText(list.get(position).getClassname());
        holder.mTvContent.setText(list.get(position).getTxt());

        //点击了查看全文
        holder.mTvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text is the state. "查看全文" means collapsed, so a tap expands the body
                // and flips the label and arrow icon. Any other label collapses the body back to 3
                // lines.
                if (holder.mTvOpen.getText().toString().equals("查看全文")) {
                    holder.mTvOpen.setText("收起全文");
                    holder.mTvOpen.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_shang, 0, 0, 0);
                    //一直不收缩
                    holder.mTvContent.setMaxLines(Integer.MAX_VALUE);
                } else {
                    holder.mTvOpen.setText("查看全文");
                    holder.mTvOpen.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_xia, 0, 0, 0);
                    holder.mTvContent.setMaxLines(3);
                }
            }
        });

        //点击了使用
        holder.mBtnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time and is given the position captured at bind
                // time.
                mOnItemClickListener.onUseClick(v, position);
            }
        });


        // A switch on a String compares with equals(), so names must match exactly. A null class
        // name throws NullPointerException. A name not listed leaves the ImageView showing
        // whatever icon it already had.
        switch (list.get(position).getClassname()) {
            case "IT":
                holder.mIvType.setImageResource(R.mipmap.icon_text01);
                break;
            case "传媒":
                holder.mIvType.setImageResource(R.mipmap.icon_text03);
                break;
            case "餐饮":
                holder.mIvType.setImageResource(R.mipmap.icon_text02);
                break;
            case "个人":
                holder.mIvType.setImageResource(R.mipmap.icon_text04);
                break;
            case "建筑":
                holder.mIvType.setImageResource(R.mipmap.icon_text05);
                break;
            case "家装":
                holder.mIvType.setImageResource(R.mipmap.icon_text06);
                break;
            case "教育":
                holder.mIvType.setImageResource(R.mipmap.icon_text07);
                break;
            case "金融":
                holder.mIvType.setImageResource(R.mipmap.icon_text08);
                break;
            case "其它":
                holder.mIvType.setImageResource(R.mipmap.icon_text09);
                break;
            case "制造":
                holder.mIvType.setImageResource(R.mipmap.icon_text10);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvType;
        TextView mTvTypeName;
        TextView mTvContent;
        TextView mTvOpen;
        Button mBtnUse;

        public MyViewHolder(View view) {
            super(view);
            mIvType = view.findViewById(R.id.iv_type);
            mTvTypeName = view.findViewById(R.id.tv_typeName);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvOpen = view.findViewById(R.id.tv_open);
            mBtnUse = view.findViewById(R.id.btn_use);
        }
    }
}
