/*
 * Connects a teacher home screen's view fields to the views in its layout and sends taps on the
 * phone image to the activity's no-argument onClick. The constructor looks up each id under a
 * source view, casts the result to the field's declared type and stores it on the activity. The
 * phone image is also kept in this binder so its listener can be removed later. unbind may run
 * once; after it, every bound field on the activity is null and the binder holds neither the
 * activity nor the phone image.
 */
package com.bralevo.broker.activity.HomePgActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.broker.ui.ListViewForScrollView;
import com.bralevo.broker.ui.XCFlowLayout;
import com.bralevo.shop.mobile.broker.R;

public class TeacherHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and a second unbind call
   * finds it null.
   */
  private TeacherHomeActivity target;

  /**
   * The phone image, held here only so that unbind can detach the click listener installed on it.
   */
  private View view2131690181;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's own view hierarchy.
   */
  @UiThread
  public TeacherHomeActivity_ViewBinding(TeacherHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id. A required id that is missing, or whose view has the
   * wrong type, throws here with a message naming the field, so a layout edit that drops one of
   * these ids fails when the screen is bound.
   */
  @UiThread
  public TeacherHomeActivity_ViewBinding(final TeacherHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTeacherHomeFailTxt = Utils.findRequiredViewAsType(source, R.id.teacher_home_fail_txt, "field 'mTeacherHomeFailTxt'", TextView.class);
    target.mTeacherHomeSv = Utils.findRequiredViewAsType(source, R.id.teacher_home_sv, "field 'mTeacherHomeSv'", ScrollView.class);
    target.mTeacherHomeName = Utils.findRequiredViewAsType(source, R.id.teacher_home_name, "field 'mTeacherHomeName'", TextView.class);
    target.mTeacherHomeEducation = Utils.findRequiredViewAsType(source, R.id.teacher_home_education, "field 'mTeacherHomeEducation'", TextView.class);
    target.mTeacherHomeTeachingYear = Utils.findRequiredViewAsType(source, R.id.teacher_home_teachingYear, "field 'mTeacherHomeTeachingYear'", TextView.class);
    target.mTeacherHomeAttention = Utils.findRequiredViewAsType(source, R.id.teacher_home_attention, "field 'mTeacherHomeAttention'", TextView.class);
    target.mTeacherHomeRv = Utils.findRequiredViewAsType(source, R.id.teacher_home_rv, "field 'mTeacherHomeRv'", RecyclerView.class);
    target.mTeacherHomeClassName = Utils.findRequiredViewAsType(source, R.id.teacher_home_class_name, "field 'mTeacherHomeClassName'", TextView.class);
    target.mTeacherHomeRatingBar = Utils.findRequiredViewAsType(source, R.id.teacher_home_ratingBar, "field 'mTeacherHomeRatingBar'", RatingBar.class);
    target.mTeacherHomeCommentNum = Utils.findRequiredViewAsType(source, R.id.teacher_home_comment_num, "field 'mTeacherHomeCommentNum'", TextView.class);
    target.mTeacherHomeDistance = Utils.findRequiredViewAsType(source, R.id.teacher_home_distance, "field 'mTeacherHomeDistance'", TextView.class);
    target.mTeacherHomeAddress = Utils.findRequiredViewAsType(source, R.id.teacher_home_address, "field 'mTeacherHomeAddress'", TextView.class);
    target.mTeacherHomeSectionFlowLayout = Utils.findRequiredViewAsType(source, R.id.teacher_home_section_flowLayout, "field 'mTeacherHomeSectionFlowLayout'", XCFlowLayout.class);
    target.mTeacherHomeCharacteristicFlowLayout = Utils.findRequiredViewAsType(source, R.id.teacher_home_characteristic_flowLayout, "field 'mTeacherHomeCharacteristicFlowLayout'", XCFlowLayout.class);
    target.mOrganizationHomeConceptFlowLayout = Utils.findRequiredViewAsType(source, R.id.organization_home_concept_flowLayout, "field 'mOrganizationHomeConceptFlowLayout'", XCFlowLayout.class);
    target.mTeacherHomeTeachExperience = Utils.findRequiredViewAsType(source, R.id.teacher_home_teach_experience, "field 'mTeacherHomeTeachExperience'", ListViewForScrollView.class);
    target.mTeacherHomeCourseNum = Utils.findRequiredViewAsType(source, R.id.teacher_home_course_num, "field 'mTeacherHomeCourseNum'", TextView.class);
    // The phone image is fetched as a plain View first because the same view both fills a field
    // and receives a click listener.
    view = Utils.findRequiredView(source, R.id.teacher_home_phone_img, "field 'mTeacherHomePhoneImg' and method 'onClick'");
    target.mTeacherHomePhoneImg = Utils.castView(view, R.id.teacher_home_phone_img, "field 'mTeacherHomePhoneImg'", ImageView.class);
    view2131690181 = view;
    // The debouncing listener drops a tap that arrives before the previous one has finished on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored because the activity's onClick takes no arguments; this is
        // the only click that this binder wires.
        target.onClick();
      }
    });
    target.mTeacherHomeClassArrowright = Utils.findRequiredViewAsType(source, R.id.teacher_home_class_arrowright, "field 'mTeacherHomeClassArrowright'", ImageView.class);
    target.mOrganization = Utils.findRequiredViewAsType(source, R.id.organization, "field 'mOrganization'", RelativeLayout.class);
  }

  /**
   * Clears the stored target before nulling fields, so a repeated call throws
   * IllegalStateException instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any read of these fields in the activity sees null, so code that runs after
    // unbind must not touch them.
    target.mTeacherHomeFailTxt = null;
    target.mTeacherHomeSv = null;
    target.mTeacherHomeName = null;
    target.mTeacherHomeEducation = null;
    target.mTeacherHomeTeachingYear = null;
    target.mTeacherHomeAttention = null;
    target.mTeacherHomeRv = null;
    target.mTeacherHomeClassName = null;
    target.mTeacherHomeRatingBar = null;
    target.mTeacherHomeCommentNum = null;
    target.mTeacherHomeDistance = null;
    target.mTeacherHomeAddress = null;
    target.mTeacherHomeSectionFlowLayout = null;
    target.mTeacherHomeCharacteristicFlowLayout = null;
    target.mOrganizationHomeConceptFlowLayout = null;
    target.mTeacherHomeTeachExperience = null;
    target.mTeacherHomeCourseNum = null;
    target.mTeacherHomePhoneImg = null;
    target.mTeacherHomeClassArrowright = null;
    target.mOrganization = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep holding.
    view2131690181.setOnClickListener(null);
    view2131690181 = null;
  }
}
