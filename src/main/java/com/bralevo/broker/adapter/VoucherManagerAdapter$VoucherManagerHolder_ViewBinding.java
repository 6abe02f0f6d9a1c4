/*
 * Connects a VoucherManagerHolder to the seven views of one voucher manager row and releases them
 * again. The constructor finds each view by id under the row view. unbind nulls the same fields,
 * after which the binding cannot be used again.
 */
package com.bralevo.broker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class VoucherManagerAdapter$VoucherManagerHolder_ViewBinding implements Unbinder {
  private VoucherManagerAdapter.VoucherManagerHolder target;

  @UiThread
  public VoucherManagerAdapter$VoucherManagerHolder_ViewBinding(VoucherManagerAdapter.VoucherManagerHolder target,
      View source) {
    this.target = target;

    target.mVoucherItemMoney = Utils.findRequiredViewAsType(source, R.id.voucher_item_money, "field 'mVoucherItemMoney'", TextView.class);
    target.mVoucherItemDescription = Utils.findRequiredViewAsType(source, R.id.voucher_item_description, "field 'mVoucherItemDescription'", TextView.class);
    target.mVoucherItemJigou = Utils.findRequiredViewAsType(source, R.id.voucher_item_jigou, "field 'mVoucherItemJigou'", TextView.class);
    // mVoucherItemGot is looked up under the voucher_item_get id. A missing view, or a view of
    // another class, makes the lookup throw.
    target.mVoucherItemGot = Utils.findRequiredViewAsType(source, R.id.voucher_item_get, "field 'mVoucherItemGot'", TextView.class);
    target.mVoucherItemUnget = Utils.findRequiredViewAsType(source, R.id.voucher_item_unget, "field 'mVoucherItemUnget'", TextView.class);
    target.mVoucherItemValidity = Utils.findRequiredViewAsType(source, R.id.voucher_item_validity, "field 'mVoucherItemValidity'", TextView.class);
    target.mVoucherItemContent = Utils.findRequiredViewAsType(source, R.id.voucher_item_content, "field 'mVoucherItemContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherManagerAdapter.VoucherManagerHolder target = this.target;
    // target is cleared before the fields, so any further unbind call throws here rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoucherItemMoney = null;
    target.mVoucherItemDescription = null;
    target.mVoucherItemJigou = null;
    target.mVoucherItemGot = null;
    target.mVoucherItemUnget = null;
    target.mVoucherItemValidity = null;
    target.mVoucherItemContent = null;
  }
}
