/*
 * Binds the voucher screen's views to fields on the activity after its layout is set. The
 * constructor looks up the list, the empty-state layout, the list container, the image and the
 * title by id, and wires clicks on the image to the activity's onClick. unbind clears those fields
 * and removes the listener. It may run only once per binding, because a second call finds the
 * target already cleared and throws.
 */
package com.bralevo.broker.activity.voucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;

public class VoucherManagerActivity_ViewBinding implements Unbinder {
  private VoucherManagerActivity target;

  /**
   * Keeps the clickable image view after binding so unbind can remove its click listener after the
   * activity field is nulled.
   */
  private View view2131690886;

  @UiThread
  public VoucherManagerActivity_ViewBinding(VoucherManagerActivity target) {
    // Uses the window's decor view as the search root, so every looked-up id must exist somewhere
    // in the activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherManagerActivity_ViewBinding(final VoucherManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mVoucherLv = Utils.findRequiredViewAsType(source, R.id.voucher_lv, "field 'mVoucherLv'", XListView.class);
    target.mVoucherEmpty = Utils.findRequiredViewAsType(source, R.id.voucher_empty, "field 'mVoucherEmpty'", LinearLayout.class);
    target.mLlLv = Utils.findRequiredViewAsType(source, R.id.ll_lv, "field 'mLlLv'", LinearLayout.class);
    // Looked up as a plain View first, because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.img_sys, "field 'mImgSys' and method 'onClick'");
    target.mImgSys = Utils.castView(view, R.id.img_sys, "field 'mImgSys'", ImageView.class);
    view2131690886 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // dispatched, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // instead of clearing the fields a second time.
    this.target = null;

    target.mVoucherLv = null;
    target.mVoucherEmpty = null;
    target.mLlLv = null;
    target.mImgSys = null;
    target.mTitleTextView = null;

    view2131690886.setOnClickListener(null);
    view2131690886 = null;
  }
}
