/*
 * Connects a VoucherRecordHolder to the ten views of one voucher record row, and later releases
 * them. The constructor looks up each field's view by id under the given row view. unbind clears
 * the same fields so the holder no longer references the row, and it may run only once per
 * binding.
 */
package com.bralevo.broker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

/**
 * ButterKnife.bind on a VoucherRecordHolder finds this class by name: the holder's binary name
 * followed by _ViewBinding. Renaming either class breaks that lookup.
 */
public class VoucherFetchRecordAdapter$VoucherRecordHolder_ViewBinding implements Unbinder {
  private VoucherFetchRecordAdapter.VoucherRecordHolder target;

  @UiThread
  public VoucherFetchRecordAdapter$VoucherRecordHolder_ViewBinding(VoucherFetchRecordAdapter.VoucherRecordHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the stated class,
    // and the quoted field name appears in that error message.
    target.tvVoucherRecordItemPhone = Utils.findRequiredViewAsType(source, R.id.tv_voucher_record_item_phone, "field 'tvVoucherRecordItemPhone'", TextView.class);
    target.tvVoucherRecordItemUsername = Utils.findRequiredViewAsType(source, R.id.tv_voucher_record_item_username, "field 'tvVoucherRecordItemUsername'", TextView.class);
    target.tvVoucherRecordItemTime = Utils.findRequiredViewAsType(source, R.id.tv_voucher_record_item_time, "field 'tvVoucherRecordItemTime'", TextView.class);
    target.imgVoucherRecordItemCall = Utils.findRequiredViewAsType(source, R.id.img_voucher_record_item_call, "field 'imgVoucherRecordItemCall'", ImageView.class);
    target.tvVoucherRecordItemCode = Utils.findRequiredViewAsType(source, R.id.tv_voucher_record_item_code, "field 'tvVoucherRecordItemCode'", TextView.class);
    target.tvVoucherRecordItemCopy = Utils.findRequiredViewAsType(source, R.id.tv_voucher_record_item_copy, "field 'tvVoucherRecordItemCopy'", TextView.class);
    target.llVoucherRecordItemUnused = Utils.findRequiredViewAsType(source, R.id.ll_voucher_record_item_unused, "field 'llVoucherRecordItemUnused'", LinearLayout.class);
    // This field is typed TextView, so the view under this id must be a TextView despite the img
    // prefix.
    target.imgVoucherRecordItemUsedMoney = Utils.findRequiredViewAsType(source, R.id.img_voucher_record_item_used_money, "field 'imgVoucherRecordItemUsedMoney'", TextView.class);
    target.tvVoucherRecordItemUsedBrokerage = Utils.findRequiredViewAsType(source, R.id.tv_voucher_record_item_used_brokerage, "field 'tvVoucherRecordItemUsedBrokerage'", TextView.class);
    target.llVoucherRecordItemUsed = Utils.findRequiredViewAsType(source, R.id.ll_voucher_record_item_used, "field 'llVoucherRecordItemUsed'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherFetchRecordAdapter.VoucherRecordHolder target = this.target;
    // A second call lands here because target is set to null below, before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoucherRecordItemPhone = null;
    target.tvVoucherRecordItemUsername = null;
    target.tvVoucherRecordItemTime = null;
    target.imgVoucherRecordItemCall = null;
    target.tvVoucherRecordItemCode = null;
    target.tvVoucherRecordItemCopy = null;
    target.llVoucherRecordItemUnused = null;
    target.imgVoucherRecordItemUsedMoney = null;
    target.tvVoucherRecordItemUsedBrokerage = null;
    target.llVoucherRecordItemUsed = null;
  }
}
