/*
 * Connects a CustomerImpressActivity to its layout by looking up seven views by id in a source
 * view and storing them in the activity's fields. It also hooks four views (title_right_text,
 * left_button, customer_impress_add and customer_impress_demo_tag_change) so their clicks reach
 * the activity's single onClick. The clickable views are also kept here, so unbind can detach
 * their listeners and null every bound field. unbind may run only once, because a second call
 * throws IllegalStateException.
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

import com.bralevo.broker.ui.TagLayout;
import com.bralevo.shop.mobile.broker.R;

public class CustomerImpressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null at the start of unbind, and that null is what
   * marks the bindings as cleared.
   */
  private CustomerImpressActivity target;

  /**
   * Each of these four view fields holds a view that got a click listener, so unbind can remove
   * that listener.
   */
  private View view2131690870;

  private View view2131690885;

  private View view2131689893;

  private View view2131689890;

  @UiThread
  public CustomerImpressActivity_ViewBinding(CustomerImpressActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerImpressActivity_ViewBinding(final CustomerImpressActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    target.mCustomerImpressDemoTagLayout = Utils.findRequiredViewAsType(source, R.id.customer_impress_demo_tagLayout, "field 'mCustomerImpressDemoTagLayout'", TagLayout.class);
    target.mCustomerImpressEtContent = Utils.findRequiredViewAsType(source, R.id.customer_impress_et_content, "field 'mCustomerImpressEtContent'", EditText.class);
    target.mCustomerImpressSelectTagLayout = Utils.findRequiredViewAsType(source, R.id.customer_impress_select_tagLayout, "field 'mCustomerImpressSelectTagLayout'", TagLayout.class);
    target.mCustomerImpressSelectTagNum = Utils.findRequiredViewAsType(source, R.id.customer_impress_select_tagNum, "field 'mCustomerImpressSelectTagNum'", TextView.class);
    target.mCustomerImpressSelectTagTips = Utils.findRequiredViewAsType(source, R.id.customer_impress_select_tag_tips, "field 'mCustomerImpressSelectTagTips'", TextView.class);
    // title_right_text is both a bound field and a click target, so it is looked up once as a
    // plain View, then cast for the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    view2131690885 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view to
    // target.onClick, which tells the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_button is bound only for clicks, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    view2131690870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_impress_add, "method 'onClick'");
    view2131689893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_impress_demo_tag_change, "method 'onClick'");
    view2131689890 = view;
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
    CustomerImpressActivity target = this.target;
    // Reads and clears target first, so a repeated unbind fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mCustomerImpressDemoTagLayout = null;
    target.mCustomerImpressEtContent = null;
    target.mCustomerImpressSelectTagLayout = null;
    target.mCustomerImpressSelectTagNum = null;
    target.mCustomerImpressSelectTagTips = null;
    target.mTitleRightText = null;

    // Removing the listeners drops the anonymous instances, which capture the activity, from views
    // that may outlive it.
    view2131690885.setOnClickListener(null);
    view2131690885 = null;
    view2131690870.setOnClickListener(null);
    view2131690870 = null;
    view2131689893.setOnClickListener(null);
    view2131689893 = null;
    view2131689890.setOnClickListener(null);
    view2131689890 = null;
  }
}
