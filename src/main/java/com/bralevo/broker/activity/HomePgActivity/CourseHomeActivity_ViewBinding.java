/*
 * Looks up the course home screen's views in an inflated layout, stores them in fields of a
 * CourseHomeActivity, and routes clicks from five of those views to the activity's single onClick
 * method. The constructor does all lookups and listener wiring at once, so the layout must already
 * be attached to the activity's window before it runs. unbind reverses that work by nulling the
 * activity's view fields and detaching the listeners. A second unbind call throws, because the
 * target reference doubles as the marker that bindings are live.
 */
package com.bralevo.broker.activity.HomePgActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.ui.XCFlowLayout;
import com.bralevo.shop.mobile.broker.R;

public class CourseHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that to detect a
   * repeated unbind.
   */
  private CourseHomeActivity target;

  /**
   * Clickable views are kept here as well as in the activity's fields, so that unbind can clear
   * their listeners after the activity's fields are nulled.
   */
  private View whatExcellentTxtView;

  private View phoneImgView;

  private View brokeNowView;

  private View moreTeacherView;

  private View moreCoursesDetailsView;

  @UiThread
  public CourseHomeActivity_ViewBinding(CourseHomeActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // content layout; a missing id makes the lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseHomeActivity_ViewBinding(final CourseHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view is not of
    // the given class; the quoted string names the field in that error message.
    target.mCourseHomeFailTxt = Utils.findRequiredViewAsType(source, R.id.course_home_fail_txt, "field 'mCourseHomeFailTxt'", TextView.class);
    target.mCourseHomeBottomLy = Utils.findRequiredViewAsType(source, R.id.course_home_bottom_ly, "field 'mCourseHomeBottomLy'", LinearLayout.class);
    target.mCourseHomeSv = Utils.findRequiredViewAsType(source, R.id.course_home_sv, "field 'mCourseHomeSv'", ScrollView.class);
    target.mCourseHomeHeadImg = Utils.findRequiredViewAsType(source, R.id.course_home_head_img, "field 'mCourseHomeHeadImg'", ImageView.class);
    target.mExcellentCourseImg = Utils.findRequiredViewAsType(source, R.id.excellent_course_img, "field 'mExcellentCourseImg'", ImageView.class);
    target.mCourseHomeName = Utils.findRequiredViewAsType(source, R.id.course_home_name, "field 'mCourseHomeName'", TextView.class);
    target.mCourseHomePrice = Utils.findRequiredViewAsType(source, R.id.course_home_price, "field 'mCourseHomePrice'", TextView.class);
    target.mExcellentCourseRy = Utils.findRequiredViewAsType(source, R.id.excellent_course_ry, "field 'mExcellentCourseRy'", RelativeLayout.class);
    target.mCourseHomeDiscountTxt = Utils.findRequiredViewAsType(source, R.id.course_home_discount_txt, "field 'mCourseHomeDiscountTxt'", TextView.class);
    target.mCourseHomeDiscountLy = Utils.findRequiredViewAsType(source, R.id.course_home_discount_ly, "field 'mCourseHomeDiscountLy'", LinearLayout.class);
    target.mCourseHomeClassName = Utils.findRequiredViewAsType(source, R.id.course_home_class_name, "field 'mCourseHomeClassName'", TextView.class);
    target.mCourseHomeRatingBar = Utils.findRequiredViewAsType(source, R.id.course_home_ratingBar, "field 'mCourseHomeRatingBar'", RatingBar.class);
    target.mCourseHomeCommentNum = Utils.findRequiredViewAsType(source, R.id.course_home_comment_num, "field 'mCourseHomeCommentNum'", TextView.class);
    target.mCourseHomeDistance = Utils.findRequiredViewAsType(source, R.id.course_home_distance, "field 'mCourseHomeDistance'", TextView.class);
    target.mCourseHomeAddressTxt = Utils.findRequiredViewAsType(source, R.id.course_home_address_txt, "field 'mCourseHomeAddressTxt'", TextView.class);
    target.mCourseHomeFlowLayout = Utils.findRequiredViewAsType(source, R.id.course_home_flowLayout, "field 'mCourseHomeFlowLayout'", XCFlowLayout.class);
    target.mCourseHomeTeacherImg = Utils.findRequiredViewAsType(source, R.id.course_home_teacher_img, "field 'mCourseHomeTeacherImg'", CircleImageView.class);
    target.mCourseHomeTeacherName = Utils.findRequiredViewAsType(source, R.id.course_home_teacher_name, "field 'mCourseHomeTeacherName'", TextView.class);
    target.mCourseHomeTeachingYear = Utils.findRequiredViewAsType(source, R.id.course_home_teaching_year, "field 'mCourseHomeTeachingYear'", TextView.class);
    target.mCourseHomeEducation = Utils.findRequiredViewAsType(source, R.id.course_home_education, "field 'mCourseHomeEducation'", TextView.class);
    target.mCourseHomeTeachingCharacteristic = Utils.findRequiredViewAsType(source, R.id.course_home_teaching_characteristic, "field 'mCourseHomeTeachingCharacteristic'", TextView.class);
    target.mCourseHomeParentHeadRv = Utils.findRequiredViewAsType(source, R.id.course_home_parent_head_rv, "field 'mCourseHomeParentHeadRv'", RecyclerView.class);
    target.mCourseHomeParentNum = Utils.findRequiredViewAsType(source, R.id.course_home_parent_num, "field 'mCourseHomeParentNum'", TextView.class);
    target.mCourseHomeTeacherRy = Utils.findRequiredViewAsType(source, R.id.course_home_teacher_ry, "field 'mCourseHomeTeacherRy'", RelativeLayout.class);
    // The lookup and the cast are separate steps because this one view both fills a field and gets
    // a listener, and the raw View reference is needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.what_excellent_txt, "field 'mWhatExcellentTxt' and method 'onClick'");
    target.mWhatExcellentTxt = Utils.castView(view, R.id.what_excellent_txt, "field 'mWhatExcellentTxt'", TextView.class);
    // Keeps the raw view so unbind can remove the listener even after mWhatExcellentTxt on the
    // activity has been set to null.
    whatExcellentTxtView = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive before the posted
    // reset of its first click has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, so the activity must tell the sources apart by
        // the view passed in, such as by its id.
        target.onClick(p0);
      }
    });
    // The phone image follows the same find, cast, store and listen sequence as the text above.
    view = Utils.findRequiredView(source, R.id.course_home_phone_img, "field 'mCourseHomePhoneImg' and method 'onClick'");
    target.mCourseHomePhoneImg = Utils.castView(view, R.id.course_home_phone_img, "field 'mCourseHomePhoneImg'", ImageView.class);
    phoneImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCourseHomeMoreDetailRy = Utils.findRequiredViewAsType(source, R.id.course_home_more_detail_ry, "field 'mCourseHomeMoreDetailRy'", RelativeLayout.class);
    target.mCourseHomeMoreTeacherRy = Utils.findRequiredViewAsType(source, R.id.course_home_more_teacher_ry, "field 'mCourseHomeMoreTeacherRy'", LinearLayout.class);
    target.mBrokeIncome = Utils.findRequiredViewAsType(source, R.id.broke_income, "field 'mBrokeIncome'", TextView.class);
    // mBrokeNow and the income fields around it use ids without the course_home prefix, so a
    // layout edit must keep brokeNow and moreTeacher exactly as written.
    view = Utils.findRequiredView(source, R.id.brokeNow, "field 'mBrokeNow' and method 'onClick'");
    target.mBrokeNow = Utils.castView(view, R.id.brokeNow, "field 'mBrokeNow'", TextView.class);
    brokeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreTeacher, "field 'mMoreTeacher' and method 'onClick'");
    target.mMoreTeacher = Utils.castView(view, R.id.moreTeacher, "field 'mMoreTeacher'", TextView.class);
    moreTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBrokeIncomePercent = Utils.findRequiredViewAsType(source, R.id.broke_income_percent, "field 'mBrokeIncomePercent'", TextView.class);
    target.mOrganization = Utils.findRequiredViewAsType(source, R.id.organization, "field 'mOrganization'", RelativeLayout.class);
    // This view has a listener but no activity field, so it is held only in
    // moreCoursesDetailsView, and the description string mentions just the method.
    view = Utils.findRequiredView(source, R.id.more_courses_details, "method 'onClick'");
    moreCoursesDetailsView = view;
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
    // Copies the target into a local before nulling the field, so the method can keep clearing the
    // activity's fields after the binding has let go of it.
    CourseHomeActivity target = this.target;
    // Unbinding twice is a programming error: after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any later code in the activity that
    // uses them without a check will throw NullPointerException.
    target.mCourseHomeFailTxt = null;
    target.mCourseHomeBottomLy = null;
    target.mCourseHomeSv = null;
    target.mCourseHomeHeadImg = null;
    target.mExcellentCourseImg = null;
    target.mCourseHomeName = null;
    target.mCourseHomePrice = null;
    target.mExcellentCourseRy = null;
    target.mCourseHomeDiscountTxt = null;
    target.mCourseHomeDiscountLy = null;
    target.mCourseHomeClassName = null;
    target.mCourseHomeRatingBar = null;
    target.mCourseHomeCommentNum = null;
    target.mCourseHomeDistance = null;
    target.mCourseHomeAddressTxt = null;
    target.mCourseHomeFlowLayout = null;
    target.mCourseHomeTeacherImg = null;
    target.mCourseHomeTeacherName = null;
    target.mCourseHomeTeachingYear = null;
    target.mCourseHomeEducation = null;
    target.mCourseHomeTeachingCharacteristic = null;
    target.mCourseHomeParentHeadRv = null;
    target.mCourseHomeParentNum = null;
    target.mCourseHomeTeacherRy = null;
    target.mWhatExcellentTxt = null;
    target.mCourseHomePhoneImg = null;
    target.mCourseHomeMoreDetailRy = null;
    target.mCourseHomeMoreTeacherRy = null;
    target.mBrokeIncome = null;
    target.mBrokeNow = null;
    target.mMoreTeacher = null;
    target.mBrokeIncomePercent = null;
    target.mOrganization = null;

    // Each anonymous listener captured the final target, so a view that outlives the activity
    // would keep it reachable; detaching the listeners removes that reference.
    whatExcellentTxtView.setOnClickListener(null);
    whatExcellentTxtView = null;
    phoneImgView.setOnClickListener(null);
    phoneImgView = null;
    brokeNowView.setOnClickListener(null);
    brokeNowView = null;
    moreTeacherView.setOnClickListener(null);
    moreTeacherView = null;
    // This view has no activity field to clear, so removing its listener here is the only cleanup
    // it gets.
    moreCoursesDetailsView.setOnClickListener(null);
    moreCoursesDetailsView = null;
  }
}
