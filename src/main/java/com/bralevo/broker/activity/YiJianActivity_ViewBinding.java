/*
 * Links YiJianActivity's bound fields to views found under a root view and sends clicks on the two
 * problem labels, the more link and the submit area to its one onClick through debouncing
 * listeners. unbind undoes all of it once and throws if called again.
 */
package com.bralevo.broker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class YiJianActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the null check there makes a second call fail.
   */
  private YiJianActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View problem1View;
  private View problem2View;
  private View moreView;
  private View submitFeedbackView;

  @UiThread
  public YiJianActivity_ViewBinding(YiJianActivity target) {
    // Searches the whole window, so setContentView must already have run; ButterKnife.bind(this)
    // in onCreate takes this path.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiJianActivity_ViewBinding(final YiJianActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is missing or the view has another type,
    // instead of leaving the field null.
    target.mPhoneOrEmail = Utils.findRequiredViewAsType(source, R.id.phone_or_email, "field 'mPhoneOrEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.problem1, "field 'mProblem1' and method 'onClick'");
    target.mProblem1 = Utils.castView(view, R.id.problem1, "field 'mProblem1'", TextView.class);
    problem1View = view;
    // The debouncing listener drops further clicks until a posted reset runs, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem2, "field 'mProblem2' and method 'onClick'");
    target.mProblem2 = Utils.castView(view, R.id.problem2, "field 'mProblem2'", TextView.class);
    problem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onClick'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_feedback, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit_feedback, "field 'submit'", LinearLayout.class);
    submitFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio buttons get no listener here; their checks go through the RadioGroup listener set
    // in initView.
    target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'mRadioButton1'", RadioButton.class);
    target.mRadioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'mRadioButton2'", RadioButton.class);
    target.mRadioButton3 = Utils.findRequiredViewAsType(source, R.id.radioButton3, "field 'mRadioButton3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiJianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneOrEmail = null;
    target.mProblem1 = null;
    target.mProblem2 = null;
    target.mMore = null;
    target.submit = null;
    target.mRadioButton1 = null;
    target.mRadioButton2 = null;
    target.mRadioButton3 = null;

    // Clearing the listeners drops the views' references to the activity.
    problem1View.setOnClickListener(null);
    problem1View = null;
    problem2View.setOnClickListener(null);
    problem2View = null;
    moreView.setOnClickListener(null);
    moreView = null;
    submitFeedbackView.setOnClickListener(null);
    submitFeedbackView = null;
  }
}
