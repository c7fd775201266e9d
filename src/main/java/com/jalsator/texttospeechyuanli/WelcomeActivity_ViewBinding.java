/*
 * Binds WelcomeActivity's image view and sends its debounced clicks to onclick along with the
 * clicked view. unbind clears the field and the listener, and it throws if it is called a second
 * time.
 */
package com.jalsator.texttospeechyuanli;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Kept so that unbind can detach the listener from the image view without searching for it
   * again.
   */
  private View view2131296538;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // A layout without this view makes the lookup throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.img, "field 'mImageView' and method 'onclick'");
    target.mImageView = Utils.castView(view, R.id.img, "field 'mImageView'", ImageView.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    view2131296538.setOnClickListener(null);
    view2131296538 = null;
  }
}
