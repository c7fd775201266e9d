/*
 * Feeds a ViewPager with one page per dubbing case, each page showing a round image, message text,
 * name, a play/stop button and a page counter. Pages are built on demand in instantiateItem and
 * removed in destroyItem, and the page view itself serves as the key object. Overriding
 * notifyDataSetChanged together with getItemPosition makes a data refresh rebuild every attached
 * page instead of keeping stale ones.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.HumenDubResp;

import java.util.List;

public class HumanDubListAdapter extends PagerAdapter {
    private List<HumenDubResp.ListBean> list;
    private Context context;
    private int mChildCount = 0;

    private OnItemClickListener mOnItemClickListener;

    public HumanDubListAdapter(Context context, List<HumenDubResp.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Unlike the list adapters there is no null check here, so the list must not be null.
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent; the view is attached by container.addView just before it is
        // returned.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.item_human_dub, null);
        final ImageView imageView = rootView.findViewById(R.id.imageView);
        TextView tvText = rootView.findViewById(R.id.tv_text);
        TextView tvName = rootView.findViewById(R.id.tv_name);
        ImageView ivPlay = rootView.findViewById(R.id.iv_play);
        TextView tvCurPager = rootView.findViewById(R.id.tv_curPager);

        // A failure while filling the page is only printed; the page is still added, so the pager
        // keeps a view for this position.
        try {
            tvText.setText(list.get(position).getMessage());
            tvName.setText(list.get(position).getName());

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_case_img) //加载成功之前占位图
                    .error(R.mipmap.icon_case_img)    //加载错误之后的错误图
                    .circleCrop();//圆形裁剪
            Glide.with(context)
                    .load(list.get(position).getImgUrl())
                    .apply(options)
                    .into(imageView);

            if (list.get(position).getStatus()==0){
                ivPlay.setImageResource(R.mipmap.icon_play);
            }else if (list.get(position).getStatus()==1){
                ivPlay.setImageResource(R.mipmap.icon_stop);
            }

            // Evaluated left to right, position + 1 is added as numbers before the string
            // concatenation, so position 0 of 5 pages reads "1/5".
            tvCurPager.setText(position+1+"/"+list.size());

            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onPlayClick(v, position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned view is the key object that isViewFromObject compares by identity.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Records how many pages exist, so getItemPosition can report that many as changed.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    // Forces existing pages to be recreated after notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        // Each call spends one unit of the count recorded in notifyDataSetChanged and answers
        // POSITION_NONE, which makes ViewPager destroy and re-instantiate that page. For example,
        // with 3 pages the next 3 calls return POSITION_NONE, and later calls fall back to the
        // default POSITION_UNCHANGED.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public interface OnItemClickListener {
        void onPlayClick(View v, int position);


    }
}
