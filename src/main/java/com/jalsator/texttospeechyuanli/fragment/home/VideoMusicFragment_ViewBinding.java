/*
 * Wires VideoMusicFragment's views after the base class has bound its own: it looks up the two
 * lists, the state view and the retry button by id. Clicks on the retry button and the back view
 * go to target.onClick through debouncing listeners. unbind reverses all of this and works only
 * once.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class VideoMusicFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VideoMusicFragment target;

    private View view2131296342;
    private View view2131296834;

    public VideoMusicFragment_ViewBinding(final VideoMusicFragment target, View source) {
        super(target, source);
        this.target = target;

        // ButterKnife's required lookups throw, naming the field, when an id is missing from the
        // layout or has the wrong type.
        target.typeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
        target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'moreRv'", RecyclerView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        View viewRequired = Utils.findRequiredView(source, R.id.again_load, "field 'againLoadBtn' and method 'onClick'");
        target.againLoadBtn = Utils.castView(viewRequired, R.id.again_load, "field 'againLoadBtn'", Button.class);
        view2131296342 = viewRequired;
        // The debouncing listener drops rapid repeat clicks, so one tap makes one onClick call.
        viewRequired.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRequired=Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view2131296834=viewRequired;
        viewRequired.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoMusicFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeRv = null;
        target.moreRv = null;
        target.multiStateView = null;
        target.againLoadBtn = null;

        // The listeners are removed so the views no longer call back into the fragment.
        view2131296342.setOnClickListener(null);
        view2131296342 = null;
        view2131296834.setOnClickListener(null);
        view2131296834=null;

        //解绑父类
        super.unbind();
    }
}
