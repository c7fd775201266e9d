/*
 * Connects a HumanDubWorkDetailActivity to its layout. The constructor looks up every view the
 * activity uses and stores it in the activity's fields. It also attaches click listeners that call
 * the activity's download, download-without-background-music and back handlers. The three
 * clickable views are also kept here so that unbind can later detach their listeners. unbind must
 * run at most once, after binding; it clears both the activity's view fields and this object's own
 * references.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class HumanDubWorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects a second call.
   */
  private HumanDubWorkDetailActivity target;

  private View view7f09009f;

  private View view7f09042a;

  private View view7f0900a0;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public HumanDubWorkDetailActivity_ViewBinding(HumanDubWorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HumanDubWorkDetailActivity_ViewBinding(final HumanDubWorkDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'mTvOrderStatus'", TextView.class);
    target.mIvDubHead = Utils.findRequiredViewAsType(source, R.id.iv_dubHead, "field 'mIvDubHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_orderStatus, "field 'mIvOrderStatus'", ImageView.class);
    // One lookup fills mBtnDownload and also receives the click listener; the reference is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'onDownloadClick'");
    target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", Button.class);
    view7f09009f = view;
    // The debouncing listener keeps a rapid double tap from running onDownloadClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    target.mTvDownHint = Utils.findRequiredViewAsType(source, R.id.tv_downHint, "field 'mTvDownHint'", TextView.class);
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    // Back has no field on the activity; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    view7f09042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_downloadWithoutBgm, "method 'onDownloadWithoutBgmClick'");
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadWithoutBgmClick();
      }
    });
    // Array order follows the ids, so texts[0] is orderdetails_text01 and texts[3] is text04;
    // every lookup is required, so the array always holds four entries.
    target.texts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.orderdetails_text01, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.orderdetails_text02, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.orderdetails_text03, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.orderdetails_text04, "field 'texts'", TextView.class));
    // Three status views against four status images below; index i of each array follows its
    // numbered id.
    target.mViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.view_orderStatus1, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.view_orderStatus2, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.view_orderStatus3, "field 'mViews'"));
    target.mImageViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_orderStatus1, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_orderStatus2, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_orderStatus3, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_orderStatus4, "field 'mImageViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    HumanDubWorkDetailActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvHint = null;
    target.mTvOrderStatus = null;
    target.mIvDubHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvPrice = null;
    target.mTvContent = null;
    target.mIvOrderStatus = null;
    target.mBtnDownload = null;
    target.mTvDownHint = null;
    target.mLlDownload = null;
    target.texts = null;
    target.mViews = null;
    target.mImageViews = null;

    // Removing the listeners drops the anonymous objects that capture the activity.
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
  }
}
