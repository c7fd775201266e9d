/*
 * Fills ServiceActivity's annotated fields with views found in a source view, wires the back
 * button to onBackClick, and undoes both in unbind. The one-argument constructor uses the window's
 * decor view as the source, so the activity's content view must already be set. The back view is
 * also kept here so its listener can be removed after the target is released.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View toolbarBackView;

  public ServiceActivity_ViewBinding(ServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    target.llService = Utils.findRequiredViewAsType(source, R.id.lin_service, "field 'llService'", LinearLayout.class);
    target.tvRight = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    // The description names both the field and the method, for the error raised if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onBackClick'");
    target.toolbar_back = view;
    toolbarBackView = view;
    // The debouncing listener ignores rapid repeated taps, so a single burst of taps calls
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceActivity target = this.target;
    // Clearing target makes unbind one-shot, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llService = null;
    target.tvRight = null;
    target.toolbar_back = null;
    target.title = null;

    // Removing the listener lets go of the anonymous class, which captures target.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
