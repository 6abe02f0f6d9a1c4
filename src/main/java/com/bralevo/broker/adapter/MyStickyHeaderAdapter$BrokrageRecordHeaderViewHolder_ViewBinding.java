/*
 * Connects a sticky header holder of the brokerage record list to its two text views and later
 * releases them. The constructor looks up each view by id in the inflated header and stores it in
 * the holder's fields. unbind may run at most once, and afterwards the holder no longer references
 * those views.
 */
package com.bralevo.broker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class MyStickyHeaderAdapter$BrokrageRecordHeaderViewHolder_ViewBinding implements Unbinder {
  private MyStickyHeaderAdapter.BrokrageRecordHeaderViewHolder target;

  @UiThread
  public MyStickyHeaderAdapter$BrokrageRecordHeaderViewHolder_ViewBinding(MyStickyHeaderAdapter.BrokrageRecordHeaderViewHolder target,
      View source) {
    this.target = target;

    target.mItemHeadBrokerageRecordState = Utils.findRequiredViewAsType(source, R.id.item_head_brokerage_record_state, "field 'mItemHeadBrokerageRecordState'", TextView.class);
    target.mItemHeadBrokerageRecordNumMoney = Utils.findRequiredViewAsType(source, R.id.item_head_brokerage_record_num_money, "field 'mItemHeadBrokerageRecordNumMoney'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyStickyHeaderAdapter.BrokrageRecordHeaderViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemHeadBrokerageRecordState = null;
    target.mItemHeadBrokerageRecordNumMoney = null;
  }
}
