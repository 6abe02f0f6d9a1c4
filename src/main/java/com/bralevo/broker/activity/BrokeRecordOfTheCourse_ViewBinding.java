/*
 * Fills the record list view of the course record screen from its layout and clears it again on
 * unbind. The one-argument constructor searches the window's decor view. Unbind may run only once,
 * because a second call throws IllegalStateException.
 */
package com.bralevo.broker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class BrokeRecordOfTheCourse_ViewBinding implements Unbinder {
  private BrokeRecordOfTheCourse target;

  @UiThread
  public BrokeRecordOfTheCourse_ViewBinding(BrokeRecordOfTheCourse target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrokeRecordOfTheCourse_ViewBinding(BrokeRecordOfTheCourse target, View source) {
    this.target = target;

    target.mBrokeRecordList = Utils.findRequiredViewAsType(source, R.id.broke_record_list, "field 'mBrokeRecordList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokeRecordOfTheCourse target = this.target;
    // The stored target is cleared right after this check, so a repeated unbind fails here instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrokeRecordList = null;
  }
}
