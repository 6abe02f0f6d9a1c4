/*
 * Fills VoucherFetchRecordFragment's three @BindView fields from a root view and implements
 * ButterKnife's Unbinder. The constructor assigns each field with a required, type-checked lookup,
 * which throws if an id is missing or has another view type. unbind sets the fields back to null.
 */
package com.bralevo.broker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;

public class VoucherFetchRecordFragment_ViewBinding implements Unbinder {
  private VoucherFetchRecordFragment target;

  @UiThread
  public VoucherFetchRecordFragment_ViewBinding(VoucherFetchRecordFragment target, View source) {
    this.target = target;

    target.mVoucherRecordEmpty = Utils.findRequiredViewAsType(source, R.id.voucher_record_empty, "field 'mVoucherRecordEmpty'", LinearLayout.class);
    target.mLlLv = Utils.findRequiredViewAsType(source, R.id.ll_lv, "field 'mLlLv'", LinearLayout.class);
    target.mVoucherRecordLv = Utils.findRequiredViewAsType(source, R.id.voucher_record_lv, "field 'mVoucherRecordLv'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherFetchRecordFragment target = this.target;
    // unbind works only once. The reference is cleared first, so a second call throws instead of
    // touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoucherRecordEmpty = null;
    target.mLlLv = null;
    target.mVoucherRecordLv = null;
  }
}
