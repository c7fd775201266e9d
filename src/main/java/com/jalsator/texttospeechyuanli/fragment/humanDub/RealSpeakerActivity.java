/*
 * Shows the voice-artist recruitment screen. onCreate inflates the layout, binds views through
 * ButterKnife and sets the toolbar title, the toolbar back button closes the activity, and
 * onDestroy releases the bindings.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

/**
 * 配音师招募
 */
public class RealSpeakerActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_speaker);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout. The Unbinder is kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("配音师招募");
    }

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after unbinding stops a second unbind, which would throw.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    private Activity getActivity() {
        return this;
    }
}
