/*
 * Fixes the order in which every subclass screen is built in onCreate: inflate the layout from
 * getLayoutId, bind the annotated fields, make any toolbar back view finish the activity, then
 * call setHeader, initView and initData in that order. showLoading and dismissLoading pass
 * straight through to DialogUtils.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.util.DialogUtils;

public abstract class NewBaseActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the lookups need the inflated views.
        ButterKnife.bind(this);

        View toolbarBack = findViewById(R.id.toolbar_back);
        if (toolbarBack != null){
            // A view holds only one click listener, so this replaces any back listener attached
            // during binding.
            toolbarBack.setOnClickListener(v->{
                finish();
            });
        }
        // The hooks run after binding, so subclasses can use their bound fields in them.
        setHeader();
        initView();
        initData();

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setHeader();

    protected abstract int getLayoutId();

    public void showLoading() {
        DialogUtils.showLoading(this);
    }

    public void dismissLoading() {
        DialogUtils.stopLoading();
    }
}
