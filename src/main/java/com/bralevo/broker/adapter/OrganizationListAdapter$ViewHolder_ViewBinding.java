/*
 * Fills each view field of an OrganizationListAdapter.ViewHolder by looking up its id inside one
 * item view, and later clears those fields again. The constructor runs when the holder calls
 * ButterKnife.bind, so the holder's fields are set before the holder is first bound. unbind drops
 * the target reference first and then nulls every field, so a second call fails instead of
 * silently doing nothing. The two methods touch the same set of fields, so a view added to one
 * must be added to the other.
 */
package com.bralevo.broker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class OrganizationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object writes; it stays set until unbind, and null here means the
   * bindings were already cleared.
   */
  private OrganizationListAdapter.ViewHolder target;

  /**
   * Each lookup searches only inside source, the inflated item root. A view that is absent or of
   * another class makes the lookup fail with an exception whose message carries the quoted field
   * description, so a layout missing any of these ids breaks holder creation.
   */
  @UiThread
  public OrganizationListAdapter$ViewHolder_ViewBinding(OrganizationListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Order of lookups does not matter for the result, since each assignment is independent of the
    // others.
    target.mHotCourseUrl = Utils.findRequiredViewAsType(source, R.id.hotCourse_url, "field 'mHotCourseUrl'", ImageView.class);
    target.mCardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardview'", CardView.class);
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'mOrgName'", TextView.class);
    target.mOrgDistrict = Utils.findRequiredViewAsType(source, R.id.org_district, "field 'mOrgDistrict'", TextView.class);
    target.mRatingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingbar'", RatingBar.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mNoticeNum = Utils.findRequiredViewAsType(source, R.id.notice_num, "field 'mNoticeNum'", TextView.class);
    target.mSignUpNum = Utils.findRequiredViewAsType(source, R.id.sign_up_num, "field 'mSignUpNum'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'mDistanceLayout'", LinearLayout.class);
    target.mEduTime = Utils.findRequiredViewAsType(source, R.id.eduTime, "field 'mEduTime'", TextView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", TextView.class);
    target.mCharacter = Utils.findRequiredViewAsType(source, R.id.character, "field 'mCharacter'", TextView.class);
    target.mCourse1Name = Utils.findRequiredViewAsType(source, R.id.course_1_name, "field 'mCourse1Name'", TextView.class);
    target.mCourse1Discount = Utils.findRequiredViewAsType(source, R.id.course_1_discount, "field 'mCourse1Discount'", TextView.class);
    target.mCourse1DiscountExistLayout = Utils.findRequiredViewAsType(source, R.id.course_1_discount_exist_layout, "field 'mCourse1DiscountExistLayout'", LinearLayout.class);
    target.mCourse1NumberOfRegisted = Utils.findRequiredViewAsType(source, R.id.course_1_number_of_registed, "field 'mCourse1NumberOfRegisted'", TextView.class);
    target.mIncomePercent = Utils.findRequiredViewAsType(source, R.id.income_percent, "field 'mIncomePercent'", TextView.class);
    // Both broker income layouts are bound here even though the adapter's bind method only writes
    // to the text views inside them.
    target.mBrokerIncomePercentLayout = Utils.findRequiredViewAsType(source, R.id.broker_income_percent_layout, "field 'mBrokerIncomePercentLayout'", LinearLayout.class);
    target.mCourse1Price = Utils.findRequiredViewAsType(source, R.id.course_1_price, "field 'mCourse1Price'", TextView.class);
    target.mCourse1 = Utils.findRequiredViewAsType(source, R.id.course_1, "field 'mCourse1'", LinearLayout.class);
    target.mCourse2Name = Utils.findRequiredViewAsType(source, R.id.course_2_name, "field 'mCourse2Name'", TextView.class);
    target.mCourse2Discount = Utils.findRequiredViewAsType(source, R.id.course_2_discount, "field 'mCourse2Discount'", TextView.class);
    target.mCourse2DiscountExistLayout = Utils.findRequiredViewAsType(source, R.id.course_2_discount_exist_layout, "field 'mCourse2DiscountExistLayout'", LinearLayout.class);
    target.mCourse2NumberOfSignup = Utils.findRequiredViewAsType(source, R.id.course_2_number_of_signup, "field 'mCourse2NumberOfSignup'", TextView.class);
    target.mIncomePercentCourse2 = Utils.findRequiredViewAsType(source, R.id.income_percent_course2, "field 'mIncomePercentCourse2'", TextView.class);
    target.mBrokerIncomePercentLayoutCourse2 = Utils.findRequiredViewAsType(source, R.id.broker_income_percent_layout_course2, "field 'mBrokerIncomePercentLayoutCourse2'", LinearLayout.class);
    target.mCourse2Price = Utils.findRequiredViewAsType(source, R.id.course_2_price, "field 'mCourse2Price'", TextView.class);
    target.mCourse2 = Utils.findRequiredViewAsType(source, R.id.course_2, "field 'mCourse2'", LinearLayout.class);
    target.mMoreCourses = Utils.findRequiredViewAsType(source, R.id.more_courses, "field 'mMoreCourses'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's views are released.
    OrganizationListAdapter.ViewHolder target = this.target;
    // A repeated unbind reaches this check with a null target and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets the holder and its views be released once the nulled
    // fields below stop pointing at them.
    this.target = null;

    // After this point every bound field of the holder reads null, so the holder must not be bound
    // to data again without a fresh bind.
    target.mHotCourseUrl = null;
    target.mCardview = null;
    target.mOrgName = null;
    target.mOrgDistrict = null;
    target.mRatingbar = null;
    target.mScore = null;
    target.mNoticeNum = null;
    target.mSignUpNum = null;
    target.mDistance = null;
    target.mDistanceLayout = null;
    target.mEduTime = null;
    target.mSubject = null;
    target.mCharacter = null;
    target.mCourse1Name = null;
    target.mCourse1Discount = null;
    target.mCourse1DiscountExistLayout = null;
    target.mCourse1NumberOfRegisted = null;
    target.mIncomePercent = null;
    target.mBrokerIncomePercentLayout = null;
    target.mCourse1Price = null;
    target.mCourse1 = null;
    target.mCourse2Name = null;
    target.mCourse2Discount = null;
    target.mCourse2DiscountExistLayout = null;
    target.mCourse2NumberOfSignup = null;
    target.mIncomePercentCourse2 = null;
    target.mBrokerIncomePercentLayoutCourse2 = null;
    target.mCourse2Price = null;
    target.mCourse2 = null;
    target.mMoreCourses = null;
  }
}
