/*
 * Shows a mostly static screen. It inflates fragment_color, binds the back layout, makes it
 * visible and sets a fixed title. Its only lifecycle work is releasing the binding in onDestroy.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

public class ColorFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.ll_back)
    LinearLayout backLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color, container, false);
        // Binding happens before the base onCreateView runs, so backLayout is set by the time
        // initViews uses it.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Makes the back control visible on this screen.
        backLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("彩铃定制");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs without onCreateView ever having bound
        // views.
        if(unbinder != null){
            unbinder.unbind();
        }
    }
}
