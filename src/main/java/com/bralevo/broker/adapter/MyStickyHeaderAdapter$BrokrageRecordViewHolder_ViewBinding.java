/*
 * Fills the four view fields of a brokerage record row holder from the row's inflated layout and
 * clears them again on unbind. The constructor runs once per holder on the UI thread. unbind may
 * run only once, because it drops its target reference before it clears the fields.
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

public class MyStickyHeaderAdapter$BrokrageRecordViewHolder_ViewBinding implements Unbinder {
  private MyStickyHeaderAdapter.BrokrageRecordViewHolder target;

  @UiThread
  public MyStickyHeaderAdapter$BrokrageRecordViewHolder_ViewBinding(MyStickyHeaderAdapter.BrokrageRecordViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the row layout
    // or the view has another type, so a layout change surfaces when the holder is created rather
    // than when a row is bound.
    target.mItemBrokerageRecordFrom = Utils.findRequiredViewAsType(source, R.id.item_brokerage_record_from, "field 'mItemBrokerageRecordFrom'", TextView.class);
    target.mItemBrokerageRecordTime = Utils.findRequiredViewAsType(source, R.id.item_brokerage_record_time, "field 'mItemBrokerageRecordTime'", TextView.class);
    target.mItemBrokerageRecordMoney = Utils.findRequiredViewAsType(source, R.id.item_brokerage_record_money, "field 'mItemBrokerageRecordMoney'", TextView.class);
    target.mItemBrokerageRecordLayout = Utils.findRequiredViewAsType(source, R.id.item_brokerage_record_layout, "field 'mItemBrokerageRecordLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyStickyHeaderAdapter.BrokrageRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemBrokerageRecordFrom = null;
    target.mItemBrokerageRecordTime = null;
    target.mItemBrokerageRecordMoney = null;
    target.mItemBrokerageRecordLayout = null;
  }
}
