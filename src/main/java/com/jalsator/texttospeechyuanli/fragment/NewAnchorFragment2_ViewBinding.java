/*
 * Connects NewAnchorFragment2's annotated fields to the views in its inflated layout and sends
 * taps on again_load to its onClick. The constructor looks up each view by id, failing if one is
 * missing or has the wrong type, and keeps the again_load view so that unbind can later remove its
 * listener. unbind clears every field and throws on a second call.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class NewAnchorFragment2_ViewBinding extends BaseFragment_ViewBinding {
  private NewAnchorFragment2 target;

  /**
   * Holds the again_load view so unbind can remove the click listener set on it.
   */
  private View view7f090056;

  public NewAnchorFragment2_ViewBinding(final NewAnchorFragment2 target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onClick'");
    view7f090056 = view;
    // The debouncing listener ignores a tap that comes right after another one, then passes the
    // view to the fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewAnchorFragment2 target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.titleLayout = null;
    target.recyclerView = null;
    target.multiStateView = null;

    view7f090056.setOnClickListener(null);
    view7f090056 = null;

    // The base bindings are cleared last, after this class's fields and listener.
    super.unbind();
  }
}
