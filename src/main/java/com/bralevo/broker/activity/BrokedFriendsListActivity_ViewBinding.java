/*
 * Binds the recommended-friends screen's list view, searching the window's decor view by default,
 * and clears it on unbind. The lookup throws if the id is missing or has another type, and a
 * second unbind throws IllegalStateException.
 */
package com.bralevo.broker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class BrokedFriendsListActivity_ViewBinding implements Unbinder {
  private BrokedFriendsListActivity target;

  @UiThread
  public BrokedFriendsListActivity_ViewBinding(BrokedFriendsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrokedFriendsListActivity_ViewBinding(BrokedFriendsListActivity target, View source) {
    this.target = target;

    target.mGoingOnList = Utils.findRequiredViewAsType(source, R.id.going_on_list, "field 'mGoingOnList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokedFriendsListActivity target = this.target;
    // Nulling the target before the field marks the binding as spent, so the check above catches
    // repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoingOnList = null;
  }
}
