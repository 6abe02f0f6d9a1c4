/*
 * Connects a CustomerRecordActivity to its layout by looking up four views by id and storing them
 * in the activity's fields. It also sends clicks on title_right_text and left_button to the
 * activity's onClick, and unbind undoes both.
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

public class CustomerRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null when unbind starts, so a second unbind throws instead of clearing twice.
   */
  private CustomerRecordActivity target;

  /**
   * The two view fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131690885;

  private View view2131690870;

  @UiThread
  public CustomerRecordActivity_ViewBinding(CustomerRecordActivity target) {
    // The decor view is only complete after setContentView, so the activity binds after setting
    // its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerRecordActivity_ViewBinding(final CustomerRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    target.mTvCustomerRecordContentCount = Utils.findRequiredViewAsType(source, R.id.tv_customer_record_content_count, "field 'mTvCustomerRecordContentCount'", TextView.class);
    target.mEtCustomerRecordContent = Utils.findRequiredViewAsType(source, R.id.et_customer_record_content, "field 'mEtCustomerRecordContent'", EditText.class);
    // title_right_text is found once, then used both as the mTitleRightText field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    view2131690885 = view;
    // Rapid repeat clicks are filtered out, and each click that gets through goes to
    // target.onClick, which dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_button has no field and is bound only so its click reaches onClick.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    view2131690870 = view;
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
    CustomerRecordActivity target = this.target;
    // The null check on target is what makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mTvCustomerRecordContentCount = null;
    target.mEtCustomerRecordContent = null;
    target.mTitleRightText = null;

    // Clearing the listeners removes their captured references to the activity.
    view2131690885.setOnClickListener(null);
    view2131690885 = null;
    view2131690870.setOnClickListener(null);
    view2131690870 = null;
  }
}
