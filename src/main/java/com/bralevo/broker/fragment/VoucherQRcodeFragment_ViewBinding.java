/*
 * Fills VoucherQRcodeFragment's image view and two text views from a root view and implements
 * ButterKnife's Unbinder. Each field gets a required, type-checked lookup that throws if an id is
 * missing or has another view type. unbind sets the fields back to null.
 */
package com.bralevo.broker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class VoucherQRcodeFragment_ViewBinding implements Unbinder {
  private VoucherQRcodeFragment target;

  @UiThread
  public VoucherQRcodeFragment_ViewBinding(VoucherQRcodeFragment target, View source) {
    this.target = target;

    target.mIvVoucherQrcode = Utils.findRequiredViewAsType(source, R.id.iv_voucher_qrcode, "field 'mIvVoucherQrcode'", ImageView.class);
    target.mVoucherQrcodeCode = Utils.findRequiredViewAsType(source, R.id.voucher_qrcode_code, "field 'mVoucherQrcodeCode'", TextView.class);
    target.mVoucherQrcodeValid = Utils.findRequiredViewAsType(source, R.id.voucher_qrcode_valid, "field 'mVoucherQrcodeValid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherQRcodeFragment target = this.target;
    // unbind works only once. The stored target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVoucherQrcode = null;
    target.mVoucherQrcodeCode = null;
    target.mVoucherQrcodeValid = null;
  }
}
