/*
 * Lists saved voice-over records, each of which stores its anchor as a JSON string and its date as
 * text. convert parses the anchor to show its head image and name, splits the stored date into a
 * day line and a time line, and shows the edited text. It also wires two buttons that hand the
 * record to optional details and delete listeners.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.greenDao.MyVoiceEntity;
import com.jalsator.texttospeechyuanli.util.AnchorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

/**
 * 我的配音适配器
 */
public class MyVoiceOverAdapter extends BaseQuickAdapter<MyVoiceEntity, BaseViewHolder> {
    private VoiceDetailsListener voiceDetailsListener;
    private DelVoiceListener delVoiceListener;

    public MyVoiceOverAdapter() {
        super(R.layout.item_my_voice);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyVoiceEntity item) {
        // The anchor is parsed again on every bind, and the stored string must parse to an Anchor
        // because the result is dereferenced right after for its name.
        Anchor anchor = GsonUtils.fromJson(item.getAnchor(), Anchor.class);
        AnchorUtils.setHeadImg((ImageView) holder.getView(R.id.iv), anchor);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(anchor.getName());
        TextView tvDate = holder.getView(R.id.tv_date);
        // The stored text is parsed once with TimeUtils' default pattern, and the same Date is
        // then formatted twice: tv_date gets its day in yyyy-MM-dd form and tv_time gets its clock
        // time in HH:mm:ss form.
        Date date = TimeUtils.string2Date(item.getDate());
        tvDate.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(TimeUtils.date2String(date, "HH:mm:ss"));
        ((TextView) holder.getView(R.id.tv_content)).setText(item.getEdText());
        // Either listener may be unset, and a tap then does nothing. The listener fields are read
        // at tap time, so setting them after rows are bound still takes effect.
        holder.getView(R.id.tv_details).setOnClickListener(v -> {
            if (voiceDetailsListener != null) {
                voiceDetailsListener.details(item);
            }
        });
        holder.getView(R.id.iv_del).setOnClickListener(v -> {
            if (delVoiceListener != null) {
                delVoiceListener.del(item);
            }
        });
    }

    public interface VoiceDetailsListener {
        void details(MyVoiceEntity item);
    }

    public void setVoiceDetailsListener(VoiceDetailsListener voiceDetailsListener) {
        this.voiceDetailsListener = voiceDetailsListener;
    }

    public void setDelVoiceListener(DelVoiceListener delVoiceListener) {
        this.delVoiceListener = delVoiceListener;
    }

    public interface DelVoiceListener {
        void del(MyVoiceEntity item);
    }
}
