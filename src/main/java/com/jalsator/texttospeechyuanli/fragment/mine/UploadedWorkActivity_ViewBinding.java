/*
 * Binds UploadedWorkActivity's title, list and MultiStateView fields to views found under a root,
 * and sends clicks on ll_back through a debouncing listener to target.onClick. The back view is
 * kept in a field so unbind can detach its listener. unbind nulls the three fields and the target,
 * and throws if called a second time.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class UploadedWorkActivity_ViewBinding implements Unbinder {
  private UploadedWorkActivity target;

  private View view2131296834;

  @UiThread
  public UploadedWorkActivity_ViewBinding(UploadedWorkActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadedWorkActivity_ViewBinding(final UploadedWorkActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadedWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listView = null;
    target.multiStateView = null;

    // Detaching the listener drops the reference to target held by the anonymous listener.
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
  }
}
