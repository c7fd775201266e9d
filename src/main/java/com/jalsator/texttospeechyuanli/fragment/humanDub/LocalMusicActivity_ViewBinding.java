/*
 * Connects LocalMusicActivity to its layout. The constructor assigns the state view, the list and
 * the toolbar title, then attaches debounced listeners that route the back button to onBackClick
 * and tv_setDefaultBgm to onRightClick. unbind() clears those fields and listeners and throws if
 * it is called a second time.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class LocalMusicActivity_ViewBinding implements Unbinder {
  private LocalMusicActivity target;

  private View toolbarBackView;
  private View setDefaultBgmView;

  public LocalMusicActivity_ViewBinding(LocalMusicActivity target) {
    // Uses the decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LocalMusicActivity_ViewBinding(final LocalMusicActivity target, View source) {
    this.target = target;

    // Throws when an id is missing or its view has another type; the quoted text names the field
    // in that error.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setDefaultBgm, "method 'onRightClick'");
    setDefaultBgmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocalMusicActivity target = this.target;
    // Guards against a second unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.mTvTitle = null;

    // Detaching the listeners frees the anonymous classes that hold the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    setDefaultBgmView.setOnClickListener(null);
    setDefaultBgmView = null;
  }
}
