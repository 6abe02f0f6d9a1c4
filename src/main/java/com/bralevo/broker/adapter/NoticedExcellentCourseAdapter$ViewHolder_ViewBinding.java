/*
 * Wires the eleven views of a course list row holder to their ids in the row layout and clears
 * them on unbind. The lookups run once, when the holder is created for a fresh row view; recycled
 * rows reuse the holder through the view's tag and are not looked up again. unbind drops the
 * target first, so a second call throws instead of repeating the clearing.
 */
package com.bralevo.broker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class NoticedExcellentCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticedExcellentCourseAdapter.ViewHolder target;

  @UiThread
  public NoticedExcellentCourseAdapter$ViewHolder_ViewBinding(NoticedExcellentCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image view is the only field that is not text. Each lookup throws an exception naming
    // the field if the id is missing or the view has another type.
    target.mHotCourseUrl = Utils.findRequiredViewAsType(source, R.id.hotCourse_url, "field 'mHotCourseUrl'", ImageView.class);
    target.mHotcourseTitle = Utils.findRequiredViewAsType(source, R.id.hotcourse_title, "field 'mHotcourseTitle'", TextView.class);
    target.mCourserArea = Utils.findRequiredViewAsType(source, R.id.courser_area, "field 'mCourserArea'", TextView.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mClassName = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'mClassName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'mStartTime'", TextView.class);
    target.mCourseMoney = Utils.findRequiredViewAsType(source, R.id.course_money, "field 'mCourseMoney'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscount'", TextView.class);
    target.mNumberOfRegisted = Utils.findRequiredViewAsType(source, R.id.number_of_registed, "field 'mNumberOfRegisted'", TextView.class);
    target.mIncomePercent = Utils.findRequiredViewAsType(source, R.id.income_percent, "field 'mIncomePercent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NoticedExcellentCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder without references to the row's views.
    target.mHotCourseUrl = null;
    target.mHotcourseTitle = null;
    target.mCourserArea = null;
    target.mCourseName = null;
    target.mScore = null;
    target.mClassName = null;
    target.mStartTime = null;
    target.mCourseMoney = null;
    target.mDiscount = null;
    target.mNumberOfRegisted = null;
    target.mIncomePercent = null;
  }
}
