/*
 * Links AboutFragment's annotated TextViews and its six click handlers to views under the given
 * root. The base binding runs first and is released last. Each clickable view is kept so unbind
 * can detach its listener and null the field before handing over to the base class.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class AboutFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AboutFragment target;

  /**
   * Each stored view below belongs to one clickable id, so unbind can reach it again without a new
   * lookup.
   */
  private View view7f09046a;

  private View view7f09024f;

  private View view7f09025a;

  private View view7f090254;

  private View view7f090065;

  private View view7f090257;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    // The base class binds its own fields first, so anything it sets up exists before this
    // fragment's views are wired.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view is not a
    // TextView.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionId_tv, "field 'versionTv'", TextView.class);
    target.ipcFiling = Utils.findRequiredViewAsType(source, R.id.ipc_filing, "field 'ipcFiling'", TextView.class);
    target.versionHintTv = Utils.findRequiredViewAsType(source, R.id.version_hint_tv, "field 'versionHintTv'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    // tv_copyAccount is both a field and a click target, so it is looked up once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_copyAccount, "field 'mTvCopyAccount' and method 'onCopyAccountClick'");
    target.mTvCopyAccount = Utils.castView(view, R.id.tv_copyAccount, "field 'mTvCopyAccount'", TextView.class);
    view7f09046a = view;
    // Debounced listeners drop quick repeat taps, so one double tap cannot start two copies, two
    // popups or two activity launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logoutAccount, "method 'onLogoutAccountClick'");
    view7f09024f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userPolicy, "method 'onUserPolicyClick'");
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privatePolicy, "method 'onPrivatePolicyClick'");
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivatePolicyClick();
      }
    });
    // app_name gets a listener even though its handler is empty, so it must also be detached in
    // unbind.
    view = Utils.findRequiredView(source, R.id.app_name, "method 'onDuoKaiClick'");
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDuoKaiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_language, "method 'onViewClicked'");
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // The target is cleared right after this check, so calling unbind twice always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;
    target.ipcFiling = null;
    target.versionHintTv = null;
    target.mTvAccount = null;
    target.mTvCopyAccount = null;

    // Listeners are removed so the views stop referencing the fragment once the bindings are
    // cleared.
    view7f09046a.setOnClickListener(null);
    view7f09046a = null;
    view7f09024f.setOnClickListener(null);
    view7f09024f = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
    view7f090257.setOnClickListener(null);
    view7f090257 = null;

    // The base class is released last, the reverse of the order in which the constructor bound
    // things.
    super.unbind();
  }
}
