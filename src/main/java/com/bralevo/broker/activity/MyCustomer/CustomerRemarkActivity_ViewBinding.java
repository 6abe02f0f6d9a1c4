/*
 * Connects CustomerRemarkActivity to its layout: the constructor finds the title, the remark edit
 * field and the right title text, and attaches debounced listeners to the right title text and the
 * left button that pass the clicked view to onClick. unbind clears the activity's fields, detaches
 * both listeners and throws if run twice.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

/**
 * Binds the views of CustomerRemarkActivity and routes the back and save clicks to its onClick.
 */
public class CustomerRemarkActivity_ViewBinding implements Unbinder {
  private CustomerRemarkActivity target;

  private View viewTitleRightText;

  private View viewLeftButton;

  @UiThread
  public CustomerRemarkActivity_ViewBinding(CustomerRemarkActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerRemarkActivity_ViewBinding(final CustomerRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    // Throws if the id is missing or the view is not an EditText.
    target.mEditRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'mEditRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    viewTitleRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only listened to; the activity gets no field for it and tells it apart in onClick by its id.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    viewLeftButton = view;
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
    CustomerRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mEditRemark = null;
    target.mTitleRightText = null;

    // Detaching lets the views stop holding the activity through their listeners.
    viewTitleRightText.setOnClickListener(null);
    viewTitleRightText = null;
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
  }
}
