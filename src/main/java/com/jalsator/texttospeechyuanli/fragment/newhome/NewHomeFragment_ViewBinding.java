/*
 * Connects NewHomeFragment to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the fragment's field, and attaches debounced click listeners that call the
 * fragment's onViewClicked and tvReport methods. The two clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind may be called only
 * once, after the constructor; it nulls the fragment's view fields and the listeners so the
 * fragment stops holding the view tree.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.MyViewPager;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  private View view7f0904ae;

  private View view7f0904d4;

  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    View view;
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    // This view is both a field and a click target, so it is fetched once as a plain View and then
    // cast, and the untyped reference is kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.tv_my_voice, "field 'tvMyVoice' and method 'onViewClicked'");
    target.tvMyVoice = Utils.castView(view, R.id.tv_my_voice, "field 'tvMyVoice'", TextView.class);
    view7f0904ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", MyViewPager.class);
    // tv_report has no field on the fragment and only its listener is bound, so the reference kept
    // here is the only handle for clearing that listener.
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'tvReport'");
    view7f0904d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvReport();
      }
    });
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout2 = null;
    target.view = null;
    target.tabLayout = null;
    target.tvMyVoice = null;
    target.linearLayout3 = null;
    target.linearLayout4 = null;
    target.viewpage = null;

    view7f0904ae.setOnClickListener(null);
    view7f0904ae = null;
    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
  }
}
