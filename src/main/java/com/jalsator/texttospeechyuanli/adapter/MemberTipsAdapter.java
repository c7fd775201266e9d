/*
 * Supplies a fixed list of membership benefits, built once from a string array and matching mipmap
 * icons looked up by name. MyApplication.getContext() must already be available when the adapter
 * is constructed.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.MemberTips;

import java.util.ArrayList;
import java.util.List;

public class MemberTipsAdapter extends BaseQuickAdapter<MemberTips, BaseViewHolder> {

    public MemberTipsAdapter() {
        // getLoadData is static because it runs as a super() argument, before the instance exists.
        super(R.layout.item_member_tips, getLoadData());
    }

    // Pairs each title with the mipmap ic_member_item1, ic_member_item2, ...
    private static List<MemberTips> getLoadData() {
        List<MemberTips> local = new ArrayList<>();
        String[] stringTitle = MyApplication.getContext().getResources().getStringArray(R.array.member_tips);
        for (int i = 0; i < stringTitle.length; i++) {
            // getIdentifier returns 0 when no mipmap of that name exists. Title index 0 looks up
            // ic_member_item1 and index 2 looks up ic_member_item3.
            int resourceId = MyApplication.getContext().getResources().getIdentifier("ic_member_item" + (i + 1), "mipmap", MyApplication.getContext().getPackageName());
            local.add(new MemberTips(resourceId, stringTitle[i]));
        }
        return local;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberTips item) {
        ((ImageView) helper.getView(R.id.iv)).setImageResource(item.getResourceId());
        ((TextView) helper.getView(R.id.tv_type_name)).setText(item.getTitle());
    }
}
