/*
 * Binds each view field of a TeacherAdapter.ViewHolder to the child view with its id in a teacher
 * row, and clears those fields in unbind. ButterKnife.bind in the holder's constructor creates
 * this binding once per holder. unbind may run only once, because a second call finds target null
 * and throws IllegalStateException.
 */
package com.bralevo.broker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.shop.mobile.broker.R;

public class TeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound. It is null after unbind, and that null is what a second unbind
   * checks for.
   */
  private TeacherAdapter.ViewHolder target;

  @UiThread
  public TeacherAdapter$ViewHolder_ViewBinding(TeacherAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, ends in an exception that
    // names the quoted field, so the row layout must contain all fourteen ids.
    target.mHotTeacherImage = Utils.findRequiredViewAsType(source, R.id.hotTeacher_image, "field 'mHotTeacherImage'", CircleImageView.class);
    target.mHotTeacherTitle = Utils.findRequiredViewAsType(source, R.id.hotTeacher_title, "field 'mHotTeacherTitle'", TextView.class);
    target.mHotTeacherQu = Utils.findRequiredViewAsType(source, R.id.hotTeacher_qu, "field 'mHotTeacherQu'", TextView.class);
    target.mTeachYears = Utils.findRequiredViewAsType(source, R.id.teachYears, "field 'mTeachYears'", TextView.class);
    target.mTeachYearsText = Utils.findRequiredViewAsType(source, R.id.teach_years_text, "field 'mTeachYearsText'", TextView.class);
    target.mEducationBackground = Utils.findRequiredViewAsType(source, R.id.education_background, "field 'mEducationBackground'", TextView.class);
    target.mHotTeacherCharacter = Utils.findRequiredViewAsType(source, R.id.hotTeacher_character, "field 'mHotTeacherCharacter'", TextView.class);
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mHotTeacherOrgName = Utils.findRequiredViewAsType(source, R.id.hotTeacher_org_name, "field 'mHotTeacherOrgName'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mScoreLinearlayout = Utils.findRequiredViewAsType(source, R.id.score_linearlayout, "field 'mScoreLinearlayout'", LinearLayout.class);
    target.mHotTeacherDistance = Utils.findRequiredViewAsType(source, R.id.hotTeacher_distance, "field 'mHotTeacherDistance'", TextView.class);
    target.mDistanceLinearlayout = Utils.findRequiredViewAsType(source, R.id.distance_linearlayout, "field 'mDistanceLinearlayout'", LinearLayout.class);
    target.mItemTeacherLayout = Utils.findRequiredViewAsType(source, R.id.item_teacher_layout, "field 'mItemTeacherLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so this binding no longer refers to the holder. Nulling
    // the fields means the holder no longer refers to the row's views.
    this.target = null;

    target.mHotTeacherImage = null;
    target.mHotTeacherTitle = null;
    target.mHotTeacherQu = null;
    target.mTeachYears = null;
    target.mTeachYearsText = null;
    target.mEducationBackground = null;
    target.mHotTeacherCharacter = null;
    target.mBaseLayout = null;
    target.mHotTeacherOrgName = null;
    target.mScore = null;
    target.mScoreLinearlayout = null;
    target.mHotTeacherDistance = null;
    target.mDistanceLinearlayout = null;
    target.mItemTeacherLayout = null;
  }
}
