/*
 * Connects RealSpeakerActivity to its layout. The constructor finds the title view under a root
 * view and assigns it to the activity's field, and it routes clicks on the toolbar back button to
 * onBackClick. unbind clears the field and the listener, and it can run once per binding.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class RealSpeakerActivity_ViewBinding implements Unbinder {
  private RealSpeakerActivity target;

  private View toolbarBackView;

  @UiThread
  public RealSpeakerActivity_ViewBinding(RealSpeakerActivity target) {
    // Searches from the window's decor view, so any view the activity set as content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealSpeakerActivity_ViewBinding(final RealSpeakerActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing or the view has another type. The quoted text names
    // the field in the error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealSpeakerActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
