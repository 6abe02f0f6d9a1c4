/*
 * Binds the three annotated views of the fetch-record screen to their fields and clears them again
 * on unbind. Lookup uses ButterKnife's required-view helper, which throws if an id is missing or
 * has the wrong type.
 */
package com.bralevo.broker.activity.voucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.bralevo.shop.mobile.broker.R;

public class VoucherFetchRecordActivity_ViewBinding implements Unbinder {
  private VoucherFetchRecordActivity target;

  @UiThread
  public VoucherFetchRecordActivity_ViewBinding(VoucherFetchRecordActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherFetchRecordActivity_ViewBinding(VoucherFetchRecordActivity target, View source) {
    this.target = target;

    target.voucherFetchVp = Utils.findRequiredViewAsType(source, R.id.voucher_fetch_vp, "field 'voucherFetchVp'", ViewPager.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherFetchRecordActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voucherFetchVp = null;
    target.mTitleTextView = null;
    target.mSlidingTabLayout = null;
  }
}
