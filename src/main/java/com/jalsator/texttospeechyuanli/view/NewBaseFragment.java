/*
 * Base for fragments whose layout comes from getLayoutId(), inflated without attaching to the
 * container and bound in onCreateView. Setup then runs in onViewCreated, and onDestroyView undoes
 * what onViewCreated registered. The loading helpers hand the dialog to DialogUtils against the
 * host activity.
 */
package com.jalsator.texttospeechyuanli.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalsator.texttospeechyuanli.util.DialogUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * The fragment twin of NewBaseActivity: inflates getLayoutId() and binds it, then runs header, views and data
 * once the view exists, and registers it with EventBus like BaseFragment. A lifecycle provider, so RxUtils can
 * end requests with the fragment.
 */
public abstract class NewBaseFragment extends RxFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These run after binding, so setHeader, initViews and initData may all use bound views.
        // initData also sees whatever initViews prepared.
        setHeader();
        initViews();
        initData();
        // Registered last, so no event reaches the fragment before its views and data are set up.
        // The unregister in onDestroyView matches this to the view's lifetime.
        BaseFragment.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseFragment.unregister(this);
    }

    protected abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public void setHeader() {
    }

    public void showLoading() {
        DialogUtils.showLoading(requireActivity());
    }

    public void dismissLoading() {
        DialogUtils.stopLoading();
    }
}
