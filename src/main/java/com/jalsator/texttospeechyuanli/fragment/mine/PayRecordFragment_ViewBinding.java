/*
 * Binds the pay record fragment's expandable list and multi-state view to its fields after the
 * base binding runs. unbind clears both fields once and then releases the base binding.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class PayRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PayRecordFragment target;

  public PayRecordFragment_ViewBinding(PayRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a layout missing either id fails right here.
    target.ordcerElv = Utils.findRequiredViewAsType(source, R.id.order_elv, "field 'ordcerElv'", ExpandableListView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    PayRecordFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordcerElv = null;
    target.multiStateView = null;

    super.unbind();
  }
}
