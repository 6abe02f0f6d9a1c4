/*
 * Injects the views of BrokeDetailActivity: the constructor looks up each view by id under a root
 * view and assigns it to the activity's field, and unbind sets those fields back to null. The
 * one-argument constructor uses the window's decor view as the root. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which fails with an error naming the field when the view
 * is missing or has another type.
 */
package com.bralevo.broker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class BrokeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, then null.
   */
  private BrokeDetailActivity target;

  @UiThread
  public BrokeDetailActivity_ViewBinding(BrokeDetailActivity target) {
    // The decor view is the top of the window, so every view in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrokeDetailActivity_ViewBinding(BrokeDetailActivity target, View source) {
    this.target = target;

    // The quoted description only names the field in the error raised when this id is absent or
    // not an ImageView.
    target.mCourseUrl = Utils.findRequiredViewAsType(source, R.id.Course_url, "field 'mCourseUrl'", ImageView.class);
    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'mCourseTitle'", TextView.class);
    target.mBrokeState = Utils.findRequiredViewAsType(source, R.id.broke_state, "field 'mBrokeState'", TextView.class);
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'mOrgName'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mIncomePercent = Utils.findRequiredViewAsType(source, R.id.income_percent, "field 'mIncomePercent'", TextView.class);
    target.mHotcourseMoney = Utils.findRequiredViewAsType(source, R.id.hotcourse_money, "field 'mHotcourseMoney'", TextView.class);
    target.mFromErp = Utils.findRequiredViewAsType(source, R.id.from_erp, "field 'mFromErp'", ImageView.class);
    target.mCourseDitailFramelayout = Utils.findRequiredViewAsType(source, R.id.course_ditail_framelayout, "field 'mCourseDitailFramelayout'", FrameLayout.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'mStudentName'", TextView.class);
    target.mStudentPhonenumber = Utils.findRequiredViewAsType(source, R.id.student_phonenumber, "field 'mStudentPhonenumber'", TextView.class);
    target.mMoreOperation = Utils.findRequiredViewAsType(source, R.id.more_operation, "field 'mMoreOperation'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mCardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardview'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokeDetailActivity target = this.target;
    // Unbinding twice is rejected, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.mCourseUrl = null;
    target.mCourseTitle = null;
    target.mBrokeState = null;
    target.mOrgName = null;
    target.mScore = null;
    target.mIncomePercent = null;
    target.mHotcourseMoney = null;
    target.mFromErp = null;
    target.mCourseDitailFramelayout = null;
    target.mStudentName = null;
    target.mStudentPhonenumber = null;
    target.mMoreOperation = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mCardview = null;
  }
}
