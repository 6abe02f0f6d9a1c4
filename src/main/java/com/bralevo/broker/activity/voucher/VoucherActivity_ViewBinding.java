/*
 * Binds VoucherActivity's views and routes three clicks to its onClick, then undoes it all in
 * unbind. The constructor fills five view fields on the activity. It also keeps the three
 * clickable views in its own fields, so unbind can remove their listeners. unbind may run only
 * once.
 */
package com.bralevo.broker.activity.voucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class VoucherActivity_ViewBinding implements Unbinder {
  private VoucherActivity target;

  /**
   * Each clickable view is kept only so that unbind can clear its listener.
   */
  private View titleRightTextView;

  private View goBindVoucherView;

  private View saveQrcodeView;

  @UiThread
  public VoucherActivity_ViewBinding(VoucherActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherActivity_ViewBinding(final VoucherActivity target, View source) {
    this.target = target;

    View view;
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // The description names both the field and the method, so a missing id is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    titleRightTextView = view;
    // Debounced: after one click, further clicks are ignored until a reset posted to the main
    // thread runs, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'mLlNoContent'", LinearLayout.class);
    target.mTvVoucherCount = Utils.findRequiredViewAsType(source, R.id.tv_voucher_count, "field 'mTvVoucherCount'", TextView.class);
    target.mVpVoucher = Utils.findRequiredViewAsType(source, R.id.vp_voucher, "field 'mVpVoucher'", ViewPager.class);
    // This view gets a click listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_go_bind_voucher, "method 'onClick'");
    goBindVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like tv_go_bind_voucher, ll_save_qrcode is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_save_qrcode, "method 'onClick'");
    saveQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mTitleRightText = null;
    target.mLlNoContent = null;
    target.mTvVoucherCount = null;
    target.mVpVoucher = null;

    // Each listener captured target, so removing the listeners drops the views' references to the
    // activity.
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
    goBindVoucherView.setOnClickListener(null);
    goBindVoucherView = null;
    saveQrcodeView.setOnClickListener(null);
    saveQrcodeView = null;
  }
}
