/*
 * ButterKnife binding for HelpOfFeedbackActivity that assigns its mProblem and mAnswer fields from
 * a view tree and clears them on unbind. The one-argument constructor uses the activity window's
 * decor view as that tree.
 */
package com.bralevo.broker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class HelpOfFeedbackActivity_ViewBinding implements Unbinder {
  private HelpOfFeedbackActivity target;

  @UiThread
  public HelpOfFeedbackActivity_ViewBinding(HelpOfFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpOfFeedbackActivity_ViewBinding(HelpOfFeedbackActivity target, View source) {
    this.target = target;

    // The call fails if the id is missing or the view is not a TextView, and the quoted field name
    // is used in that error message.
    target.mProblem = Utils.findRequiredViewAsType(source, R.id.problem, "field 'mProblem'", TextView.class);
    target.mAnswer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'mAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOfFeedbackActivity target = this.target;
    // Unbind works once; after target is nulled, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of a layout no longer in use.
    target.mProblem = null;
    target.mAnswer = null;
  }
}
