/*
 * ButterKnife binding for NewFriendsActivity. The constructor fills both title text fields and
 * routes clicks on the right title text and on the left button to the activity's onClick through
 * debouncing listeners. Those two views are kept here so unbind can remove their listeners. unbind
 * is single-use: it clears target first, then the activity's fields, then the listeners.
 */
package com.bralevo.broker.communication_module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class NewFriendsActivity_ViewBinding implements Unbinder {
  private NewFriendsActivity target;

  private View titleRightTextView;
  private View leftButtonView;

  @UiThread
  public NewFriendsActivity_ViewBinding(NewFriendsActivity target) {
    // Lookups use the window's decor view as their root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendsActivity_ViewBinding(final NewFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view found is not a TextView.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    titleRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click is bound for left_button; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsActivity target = this.target;
    // A second unbind throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mTitleRightText = null;

    // Removing the listeners drops the activity reference that the view tree would otherwise keep
    // through them.
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
