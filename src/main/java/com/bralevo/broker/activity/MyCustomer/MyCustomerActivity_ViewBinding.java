/*
 * Binds MyCustomerActivity's empty-view field to the LinearLayout with id empty_view_laytou and
 * clears it again on unbind. The one-argument constructor looks in the activity window's decor
 * view. unbind sets the field and the stored target to null, so calling it a second time throws
 * IllegalStateException.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class MyCustomerActivity_ViewBinding implements Unbinder {
  private MyCustomerActivity target;

  @UiThread
  public MyCustomerActivity_ViewBinding(MyCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCustomerActivity_ViewBinding(MyCustomerActivity target, View source) {
    this.target = target;

    target.mEmptyViewLaytou = Utils.findRequiredViewAsType(source, R.id.empty_view_laytou, "field 'mEmptyViewLaytou'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyViewLaytou = null;
  }
}
