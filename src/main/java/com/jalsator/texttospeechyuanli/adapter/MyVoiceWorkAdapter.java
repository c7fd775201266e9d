/*
 * Binds anchor works to the my-voice row layout, but convert sets nothing, so each row shows the
 * layout as inflated, with no data taken from its AnchorWork item.
 */
package com.jalsator.texttospeechyuanli.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AnchorWork;

public class MyVoiceWorkAdapter extends BaseQuickAdapter<AnchorWork, BaseViewHolder> {

    public MyVoiceWorkAdapter() {
        super(R.layout.item_my_voice);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnchorWork item) {

    }
}
