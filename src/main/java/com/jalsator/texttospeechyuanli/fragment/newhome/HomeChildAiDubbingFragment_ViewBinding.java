/*
 * Binds the fragment's grid, tab strip, pager and banner fields from the layout by id, and wires
 * the banner's click to onViewClicked through a debouncing listener. unbind nulls the fields and
 * removes the click listener.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.jalsator.texttospeechyuanli.R;

public class HomeChildAiDubbingFragment_ViewBinding implements Unbinder {
  private HomeChildAiDubbingFragment target;

  /**
   * Keeps the banner view so that unbind can detach its listener after the target's field is gone.
   */
  private View view7f09022f;

  public HomeChildAiDubbingFragment_ViewBinding(final HomeChildAiDubbingFragment target,
      View source) {
    this.target = target;

    target.rcType = Utils.findRequiredViewAsType(source, R.id.rcType, "field 'rcType'", RecyclerView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    // The banner is looked up once and cast, because the same view both fills the field and
    // receives the click listener.
    View view = Utils.findRequiredView(source, R.id.linearLayout, "field 'linearLayout' and method 'onViewClicked'");
    target.linearLayout = Utils.castView(view, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    view7f09022f = view;
    // Debouncing listener, so a burst of rapid taps leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeChildAiDubbingFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcType = null;
    target.tab = null;
    target.viewpage = null;
    target.linearLayout = null;

    // Removing the listener stops a later tap from calling into a fragment whose bindings are
    // cleared.
    view7f09022f.setOnClickListener(null);
    view7f09022f = null;
  }
}
