/*
 * Binds home-screen dubbing types, from a list given at construction, into item_new_home_ai_type
 * rows. Each row shows the type's icon resource and name, plus a badge image only when the type is
 * marked hot.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.HomeType;

import java.util.List;

public class HomeChildAiDubbingAdapter extends BaseQuickAdapter<HomeType, BaseViewHolder> {

    public HomeChildAiDubbingAdapter(List<HomeType> data) {
        super(R.layout.item_new_home_ai_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeType data) {
        ImageView imageView2 = holder.getView(R.id.imageView2);
        imageView2.setImageResource(data.getResourceId());
        ImageView imageView = holder.getView(R.id.imageView);
        // Uses GONE rather than INVISIBLE, so non-hot rows leave no space for the badge.
        imageView.setVisibility(data.isHot() ? View.VISIBLE : View.GONE);
        TextView tv_typeName = holder.getView(R.id.tv_typeName);
        tv_typeName.setText(data.getTypeName());
    }
}
