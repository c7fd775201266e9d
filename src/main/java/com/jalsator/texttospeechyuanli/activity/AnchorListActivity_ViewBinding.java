/*
 * Attaches the views of an AnchorListActivity's layout to that activity's fields, and routes
 * clicks on the back image to its onViewClicked method. The constructor does the lookups and
 * wiring; unbind later clears every field and the click listener, and it must be called only once
 * per binding.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class AnchorListActivity_ViewBinding implements Unbinder {
  private AnchorListActivity target;

  private View view2131230850;

  /**
   * When only the activity is given, views are looked up from its window's decor view, so its
   * content view must already be set.
   */
  public AnchorListActivity_ViewBinding(AnchorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnchorListActivity_ViewBinding(final AnchorListActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is absent from the source view, so binding
    // fails right away rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // This reference to the back view is kept only so that unbind can remove the listener again.
    view2131230850 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnchorListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be torn down only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.titleLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
  }
}
