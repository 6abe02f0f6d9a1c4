/*
 * Binds the customer detail screen's view fields to views found under a source root, and sends
 * taps on the remark row, the address row and the title's right-hand text to the activity's
 * onClick(View). Each clickable view is stored on the activity and also kept in a field of this
 * binder, so unbind can later remove its listener. unbind may run once: it nulls every bound field
 * on the activity, then detaches the three listeners.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.ui.RecyclerViewForScrollView;
import com.bralevo.broker.ui.TagLayout;
import com.bralevo.shop.mobile.broker.R;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind call finds it null and throws.
   */
  private CustomerDetailActivity target;

  /**
   * Remark row, held so that unbind can detach its listener.
   */
  private View view2131689783;

  /**
   * Address row, held so that unbind can detach its listener.
   */
  private View view2131689786;

  /**
   * Title's right-hand text, held so that unbind can detach its listener.
   */
  private View view2131690885;

  /**
   * Searches from the window's decor view, so all ids must be in the activity's own hierarchy.
   */
  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required id that is missing or of the wrong type throws here with a message naming the
   * field.
   */
  @UiThread
  public CustomerDetailActivity_ViewBinding(final CustomerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    target.mImgCustomerDetailAvatar = Utils.findRequiredViewAsType(source, R.id.img_customer_detail_avatar, "field 'mImgCustomerDetailAvatar'", CircleImageView.class);
    target.mTvCustomerDetailName = Utils.findRequiredViewAsType(source, R.id.tv_customer_detail_name, "field 'mTvCustomerDetailName'", TextView.class);
    target.mTvCustomerDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_detail_phone, "field 'mTvCustomerDetailPhone'", TextView.class);
    target.mTvCustomerDetailChildXueduan = Utils.findRequiredViewAsType(source, R.id.tv_customer_detail_child_xueduan, "field 'mTvCustomerDetailChildXueduan'", TextView.class);
    target.mTvCustomerDetailBroke = Utils.findRequiredViewAsType(source, R.id.tv_customer_detail_broke, "field 'mTvCustomerDetailBroke'", TextView.class);
    target.mTvCustomerDetailRemark = Utils.findRequiredViewAsType(source, R.id.tv_customer_detail_remark, "field 'mTvCustomerDetailRemark'", TextView.class);
    // The activity disables this row until a bean loads, and a disabled view delivers no tap to
    // the listener set below.
    view = Utils.findRequiredView(source, R.id.ll_customer_detail_remark, "field 'mLlCustomerDetailRemark' and method 'onClick'");
    target.mLlCustomerDetailRemark = Utils.castView(view, R.id.ll_customer_detail_remark, "field 'mLlCustomerDetailRemark'", LinearLayout.class);
    view2131689783 = view;
    // The debouncing listener drops a tap that arrives before the previous one has finished on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the activity's single onClick choose a branch by its id.
        target.onClick(p0);
      }
    });
    target.mTvCustomerDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_detail_address, "field 'mTvCustomerDetailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_customer_detail_address, "field 'mLlCustomerDetailAddress' and method 'onClick'");
    target.mLlCustomerDetailAddress = Utils.castView(view, R.id.ll_customer_detail_address, "field 'mLlCustomerDetailAddress'", LinearLayout.class);
    view2131689786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerDetailRecordList = Utils.findRequiredViewAsType(source, R.id.customer_detail_record_list, "field 'mCustomerDetailRecordList'", RecyclerViewForScrollView.class);
    // The activity also keeps this edit text disabled until data loads, which its onClick relies
    // on before reading the bean.
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    view2131690885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutCustomerAddress = Utils.findRequiredViewAsType(source, R.id.layout_customer_address, "field 'mLayoutCustomerAddress'", LinearLayout.class);
    target.mLayoutCustomerImpress = Utils.findRequiredViewAsType(source, R.id.layout_customer_impress, "field 'mLayoutCustomerImpress'", LinearLayout.class);
    target.mLayoutCustomerRecord = Utils.findRequiredViewAsType(source, R.id.layout_customer_record, "field 'mLayoutCustomerRecord'", LinearLayout.class);
    target.mCustomerDetailImpressTagLayout = Utils.findRequiredViewAsType(source, R.id.customer_detail_impress_tag_layout, "field 'mCustomerDetailImpressTagLayout'", TagLayout.class);
  }

  /**
   * Clears the stored target first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any read of these fields in the activity sees null.
    target.mTitleTextView = null;
    target.mImgCustomerDetailAvatar = null;
    target.mTvCustomerDetailName = null;
    target.mTvCustomerDetailPhone = null;
    target.mTvCustomerDetailChildXueduan = null;
    target.mTvCustomerDetailBroke = null;
    target.mTvCustomerDetailRemark = null;
    target.mLlCustomerDetailRemark = null;
    target.mTvCustomerDetailAddress = null;
    target.mLlCustomerDetailAddress = null;
    target.mCustomerDetailRecordList = null;
    target.mTitleRightText = null;
    target.mLayoutCustomerAddress = null;
    target.mLayoutCustomerImpress = null;
    target.mLayoutCustomerRecord = null;
    target.mCustomerDetailImpressTagLayout = null;

    // Detaching each listener drops the anonymous class's reference to the activity that the view
    // would otherwise keep.
    view2131689783.setOnClickListener(null);
    view2131689783 = null;
    view2131689786.setOnClickListener(null);
    view2131689786 = null;
    view2131690885.setOnClickListener(null);
    view2131690885 = null;
  }
}
