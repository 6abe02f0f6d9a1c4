/*
 * Copies views found by id into FriendSimpleDataActivity's five tag TextViews, its tags container
 * and its title-right text, and clears them again in unbind. The one-argument constructor searches
 * the window's decor view, so the activity's content view must be set first.
 * findRequiredViewAsType fails when an id is missing or the view has the wrong type.
 */
package com.bralevo.broker.communication_module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class FriendSimpleDataActivity_ViewBinding implements Unbinder {
  private FriendSimpleDataActivity target;

  @UiThread
  public FriendSimpleDataActivity_ViewBinding(FriendSimpleDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendSimpleDataActivity_ViewBinding(FriendSimpleDataActivity target, View source) {
    this.target = target;

    target.mTag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'mTag1'", TextView.class);
    target.mTag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'mTag2'", TextView.class);
    target.mTag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'mTag3'", TextView.class);
    target.mTag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'mTag4'", TextView.class);
    target.mTag5 = Utils.findRequiredViewAsType(source, R.id.tag5, "field 'mTag5'", TextView.class);
    target.mTags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTags'", LinearLayout.class);
    target.mTitleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSimpleDataActivity target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTag1 = null;
    target.mTag2 = null;
    target.mTag3 = null;
    target.mTag4 = null;
    target.mTag5 = null;
    target.mTags = null;
    target.mTitleRightText = null;
  }
}
