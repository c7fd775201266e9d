/*
 * Binds CourseDirectorFragment's state view and recycler view by id into its fields. It also hooks
 * a debounced listener on the retry view that calls onAgainLoadClick. unbind clears those fields
 * and the listener, then hands off to the superclass.
 */
package com.jalsator.texttospeechyuanli.fragment.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class CourseDirectorFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseDirectorFragment target;

  private View view7f090056;

  public CourseDirectorFragment_ViewBinding(CourseDirectorFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw, with the field name in the message, when the view is absent or has the
    // wrong type.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view7f090056 = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    // The debouncing listener ignores clicks that arrive before the main thread has finished
    // handling the previous one, so a quick double tap starts one retry.
    view7f090056.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
  }

  @Override
  public void unbind() {
    CourseDirectorFragment target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mRecyclerView = null;

    view7f090056.setOnClickListener(null);
    view7f090056 = null;

    super.unbind();
  }
}
