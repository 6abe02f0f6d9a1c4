/*
 * Binds ContactListActivity's views for ButterKnife. The constructor looks up each required view
 * under the source view and stores the two title text views in the activity's fields. It also
 * attaches a debouncing click listener to four views, and each listener forwards to the activity's
 * single onClick. The four clicked views are kept here so unbind can detach their listeners later.
 * unbind can run once only, after binding.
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

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  private View titleRightTextView;
  private View llNewFriendsView;
  private View llAddFriendView;
  private View leftButtonView;

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target) {
    // With no explicit source view, the lookups run against the activity window's decor view,
    // which is the whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the inflated layout; the description string
    // names the field and method to report in that error.
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    titleRightTextView = view;
    // A debouncing listener ignores further clicks until its reset has been posted to the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    // ll_new_friends has no field in the activity; only its click is bound, so the view is held
    // here just to clear its listener in unbind.
    view = Utils.findRequiredView(source, R.id.ll_new_friends, "method 'onClick'");
    llNewFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_friend, "method 'onClick'");
    llAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ContactListActivity target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any repeat call fails at the check above.
    this.target = null;

    target.mTitleRightText = null;
    target.mTitleTextView = null;

    // Each anonymous listener refers to the activity, so leaving them set would keep the activity
    // reachable through these views.
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
    llNewFriendsView.setOnClickListener(null);
    llNewFriendsView = null;
    llAddFriendView.setOnClickListener(null);
    llAddFriendView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
