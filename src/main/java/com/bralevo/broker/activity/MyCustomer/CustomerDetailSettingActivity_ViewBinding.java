/*
 * Connects CustomerDetailSettingActivity to its layout: the constructor looks up three views into
 * the activity's fields and attaches a click listener to five views, each forwarding the clicked
 * view to the activity's onClick. unbind undoes both. The listened views are kept in fields only
 * so unbind can detach them later; unbind must be called once, after which the activity's bound
 * fields are null.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

/**
 * Binds the views of CustomerDetailSettingActivity and routes the four entries and the delete
 * button to its onClick.
 */
public class CustomerDetailSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws on seeing it.
   */
  private CustomerDetailSettingActivity target;

  private View viewTitleRightText;

  private View viewRemark;

  private View viewRecord;

  private View viewImpress;

  private View viewAddress;

  /**
   * Searches the whole window through the decor view, so it works only after the activity's
   * content view is set.
   */
  @UiThread
  public CustomerDetailSettingActivity_ViewBinding(CustomerDetailSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailSettingActivity_ViewBinding(final CustomerDetailSettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type; the string names
    // the field in that message.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    target.mTvCustomerDetailSettingRemark = Utils.findRequiredViewAsType(source, R.id.tv_customer_detail_setting_remark, "field 'mTvCustomerDetailSettingRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    viewTitleRightText = view;
    // Debounced, so a quick repeat click is dropped and a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Listened to but not stored on the activity; onClick tells the entries apart by the view's
    // id.
    view = Utils.findRequiredView(source, R.id.customer_detail_setting_remark, "method 'onClick'");
    viewRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_detail_setting_record, "method 'onClick'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_detail_setting_impress, "method 'onClick'");
    viewImpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_detail_setting_address, "method 'onClick'");
    viewAddress = view;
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
    CustomerDetailSettingActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mTvCustomerDetailSettingRemark = null;
    target.mTitleRightText = null;

    // Removing each listener lets its view drop the reference to the activity.
    viewTitleRightText.setOnClickListener(null);
    viewTitleRightText = null;
    viewRemark.setOnClickListener(null);
    viewRemark = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewImpress.setOnClickListener(null);
    viewImpress = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
  }
}
