/*
 * Wires each view field of ExcelentCourseAdapter.ViewHolder to its child view in an item layout,
 * and later clears those fields again. The constructor looks up every id under the given source
 * view and assigns the result to the holder. unbind drops the holder reference and nulls the same
 * fields, so it can succeed only once per binding.
 */
package com.bralevo.broker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class ExcelentCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private ExcelentCourseAdapter.ViewHolder target;

  @UiThread
  public ExcelentCourseAdapter$ViewHolder_ViewBinding(ExcelentCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. Butter Knife's Utils.findRequiredViewAsType throws if the id is
    // absent from source or the view is not of the given class, and the quoted field name appears
    // in the message. So every id listed here must exist in the inflated item layout.
    target.mItemExcelentLayout = Utils.findRequiredViewAsType(source, R.id.item_excelent_layout, "field 'mItemExcelentLayout'", LinearLayout.class);
    target.mHotCourseUrl = Utils.findRequiredViewAsType(source, R.id.hotCourse_url, "field 'mHotCourseUrl'", ImageView.class);
    target.mJingpinke = Utils.findRequiredViewAsType(source, R.id.jingpinke, "field 'mJingpinke'", ImageView.class);
    target.mCardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardview'", FrameLayout.class);
    target.mHotcourseTitle = Utils.findRequiredViewAsType(source, R.id.hotcourse_title, "field 'mHotcourseTitle'", TextView.class);
    target.mCourserArea = Utils.findRequiredViewAsType(source, R.id.courser_area, "field 'mCourserArea'", TextView.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mCourseMoney = Utils.findRequiredViewAsType(source, R.id.course_money, "field 'mCourseMoney'", TextView.class);
    target.mClassName = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'mClassName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'mStartTime'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscount'", TextView.class);
    target.mSignupDiscountLayout = Utils.findRequiredViewAsType(source, R.id.signup_discount_layout, "field 'mSignupDiscountLayout'", LinearLayout.class);
    target.mNumberOfRegisted = Utils.findRequiredViewAsType(source, R.id.number_of_registed, "field 'mNumberOfRegisted'", TextView.class);
    target.mIncomePercent = Utils.findRequiredViewAsType(source, R.id.income_percent, "field 'mIncomePercent'", TextView.class);
    target.mBrokerIncomePercentLayout = Utils.findRequiredViewAsType(source, R.id.broker_income_percent_layout, "field 'mBrokerIncomePercentLayout'", LinearLayout.class);
    // The bottom line is bound as a plain View, so only its presence is checked, not its class.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcelentCourseAdapter.ViewHolder target = this.target;
    // A second unbind fails fast here instead of clearing an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder even once clearing finishes.
    this.target = null;

    // Nulling every field the constructor set releases the row's views. This list must stay in
    // step with the assignments in the constructor.
    target.mItemExcelentLayout = null;
    target.mHotCourseUrl = null;
    target.mJingpinke = null;
    target.mCardview = null;
    target.mHotcourseTitle = null;
    target.mCourserArea = null;
    target.mCourseName = null;
    target.mScore = null;
    target.mCourseMoney = null;
    target.mClassName = null;
    target.mStartTime = null;
    target.mDistance = null;
    target.mDiscount = null;
    target.mSignupDiscountLayout = null;
    target.mNumberOfRegisted = null;
    target.mIncomePercent = null;
    target.mBrokerIncomePercentLayout = null;
    target.mBottomLine = null;
  }
}
