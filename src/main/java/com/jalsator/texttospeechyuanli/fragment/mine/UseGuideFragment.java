/*
 * Shows the static usage-guide screen. onCreateView inflates its layout, binds views and then
 * calls the base onCreateView, and setHeader puts the guide title in the header. The data and view
 * hooks only defer to BaseFragment, and the binder from onCreateView is released in onDestroy.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

public class UseGuideFragment extends BaseFragment {
    private String TAG = UseGuideFragment.class.getSimpleName();

    private static Fragment mUseGuideFragment;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_guide, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The base method's return value is ignored; this fragment always returns its own inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
    }


    @Override
    public void setHeader() {
        super.setHeader();
        // title is not declared here; it is inherited from BaseFragment.
        title.setText("使用指南");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is set only in onCreateView, so this relies on the view having been created.
        unbinder.unbind();
    }
}
