/*
 * Binds and releases the two record-row text views of CustomerDetailRecordAdapter's view holder.
 * The constructor looks both views up by id in the row view and stores them in the holder's
 * fields. unbind clears those fields and can succeed only once per binding.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class CustomerDetailRecordAdapter$CustomerDetailRecordViewHolder_ViewBinding implements Unbinder {
  private CustomerDetailRecordAdapter.CustomerDetailRecordViewHolder target;

  @UiThread
  public CustomerDetailRecordAdapter$CustomerDetailRecordViewHolder_ViewBinding(
      CustomerDetailRecordAdapter.CustomerDetailRecordViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, citing the quoted field name, if the row layout lacks the id
    // or the view there is not a TextView.
    target.mItemCustomerDetailRecordTime = Utils.findRequiredViewAsType(source, R.id.item_customer_detail_record_time, "field 'mItemCustomerDetailRecordTime'", TextView.class);
    target.mItemCustomerDetailRecordContent = Utils.findRequiredViewAsType(source, R.id.item_customer_detail_record_content, "field 'mItemCustomerDetailRecordContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailRecordAdapter.CustomerDetailRecordViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemCustomerDetailRecordTime = null;
    target.mItemCustomerDetailRecordContent = null;
  }
}
