/*
 * Binds the views of an activity's layout to fields of that activity, and routes clicks on six of
 * those views to the activity's onClick handlers. The constructor looks up each view under the
 * given root, stores it on the target and keeps every clickable view in its own field. It wraps
 * each listener so that rapid repeat taps are dropped. unbind() must run at most once after
 * construction: it clears the target's view fields, detaches the listeners and drops its own
 * references.
 */
package com.bralevo.broker.activity.HomePgActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.broker.ui.ListViewForScrollView;
import com.bralevo.broker.ui.XCFlowLayout;
import com.bralevo.shop.mobile.broker.R;

public class OrganizationHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses a null value to detect a second call.
   */
  private OrganizationHomeActivity target;

  /**
   * Kept only so unbind() can reach this view and remove its click listener; the same holds for
   * the other five View fields.
   */
  private View view2131690100;

  private View view2131690106;

  private View view2131690102;

  private View view2131690096;

  private View view2131690109;

  private View view2131690110;

  @UiThread
  public OrganizationHomeActivity_ViewBinding(OrganizationHomeActivity target) {
    // Uses the window's decor view as the lookup root, so every view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationHomeActivity_ViewBinding(final OrganizationHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mOrganizationHomeRv = Utils.findRequiredViewAsType(source, R.id.organization_home_rv, "field 'mOrganizationHomeRv'", RecyclerView.class);
    target.mOzHomeBottomLy = Utils.findRequiredViewAsType(source, R.id.oz_home_bottom_ly, "field 'mOzHomeBottomLy'", LinearLayout.class);
    target.mOrHomeSv = Utils.findRequiredViewAsType(source, R.id.or_home_sv, "field 'mOrHomeSv'", ScrollView.class);
    target.mOrHomeErrorTxt = Utils.findRequiredViewAsType(source, R.id.or_home_error_txt, "field 'mOrHomeErrorTxt'", TextView.class);
    target.mOrganizationHomeAddress = Utils.findRequiredViewAsType(source, R.id.organization_home_address, "field 'mOrganizationHomeAddress'", TextView.class);
    target.mOrganizationHomeDistance = Utils.findRequiredViewAsType(source, R.id.organization_home_distance, "field 'mOrganizationHomeDistance'", TextView.class);
    target.mOrganizationHomeSectionFlowLayout = Utils.findRequiredViewAsType(source, R.id.organization_home_section_flowLayout, "field 'mOrganizationHomeSectionFlowLayout'", XCFlowLayout.class);
    target.mOrganizationHomeCharacteristicFlowLayout = Utils.findRequiredViewAsType(source, R.id.organization_home_characteristic_flowLayout, "field 'mOrganizationHomeCharacteristicFlowLayout'", XCFlowLayout.class);
    target.mOrHomeIntroduction = Utils.findRequiredViewAsType(source, R.id.or_home_introduction, "field 'mOrHomeIntroduction'", TextView.class);
    // The view is fetched once as a plain View so the same instance can be cast for the field,
    // stored for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.or_home_course, "field 'mOrHomeCourse' and method 'onClick'");
    target.mOrHomeCourse = Utils.castView(view, R.id.or_home_course, "field 'mOrHomeCourse'", TextView.class);
    view2131690100 = view;
    // The debouncing wrapper ignores a click that arrives while an earlier click is still being
    // handled and accepts clicks again on a later main-thread pass. This keeps a double tap from
    // running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOrganizationHomeRatingBar = Utils.findRequiredViewAsType(source, R.id.organization_home_ratingBar, "field 'mOrganizationHomeRatingBar'", RatingBar.class);
    target.mOrHomeCommentNum = Utils.findRequiredViewAsType(source, R.id.or_home_comment_num, "field 'mOrHomeCommentNum'", TextView.class);
    target.mOrHomeAttentionNum = Utils.findRequiredViewAsType(source, R.id.or_home_attention_num, "field 'mOrHomeAttentionNum'", TextView.class);
    target.mOrHomePredictionNum = Utils.findRequiredViewAsType(source, R.id.or_home_prediction_num, "field 'mOrHomePredictionNum'", TextView.class);
    target.mOrHomeCommentList = Utils.findRequiredViewAsType(source, R.id.or_home_comment_list, "field 'mOrHomeCommentList'", ListViewForScrollView.class);
    target.mOrHomeParentCommentNum = Utils.findRequiredViewAsType(source, R.id.or_home_parent_comment_num, "field 'mOrHomeParentCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.or_home_more, "field 'mOrHomeMore' and method 'onClick'");
    target.mOrHomeMore = Utils.castView(view, R.id.or_home_more, "field 'mOrHomeMore'", TextView.class);
    view2131690106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.organization_home_phone_img, "field 'mOrganizationHomePhoneImg' and method 'onClick'");
    target.mOrganizationHomePhoneImg = Utils.castView(view, R.id.organization_home_phone_img, "field 'mOrganizationHomePhoneImg'", ImageView.class);
    view2131690096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the no-argument onClick, so the clicked view is not passed to the
        // activity, unlike the other five listeners.
        target.onClick();
      }
    });
    target.mParentCommentLayout = Utils.findRequiredViewAsType(source, R.id.parent_comment_layout, "field 'mParentCommentLayout'", LinearLayout.class);
    target.mOrHomeAddressLy = Utils.findRequiredViewAsType(source, R.id.or_home_address_ly, "field 'mOrHomeAddressLy'", LinearLayout.class);
    target.mMoreCoursesArrow = Utils.findRequiredViewAsType(source, R.id.more_courses_arrow, "field 'mMoreCoursesArrow'", ImageView.class);
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'mOrgName'", TextView.class);
    // Only a listener is bound here, with no field on the target. The view is still kept in this
    // class so its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.or_home_teacher, "method 'onClick'");
    view2131690102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oz_home_zixun_layout, "method 'onClick'");
    view2131690109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oz_home_comment_layout, "method 'onClick'");
    view2131690110 = view;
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
    OrganizationHomeActivity target = this.target;
    // A second unbind() fails at once, because target is already null and the listener fields have
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the teardown below, so a later call sees null.
    this.target = null;

    // Clearing these fields releases the activity's references to its view hierarchy. Any later
    // use of them in the activity gets a NullPointerException.
    target.mOrganizationHomeRv = null;
    target.mOzHomeBottomLy = null;
    target.mOrHomeSv = null;
    target.mOrHomeErrorTxt = null;
    target.mOrganizationHomeAddress = null;
    target.mOrganizationHomeDistance = null;
    target.mOrganizationHomeSectionFlowLayout = null;
    target.mOrganizationHomeCharacteristicFlowLayout = null;
    target.mOrHomeIntroduction = null;
    target.mOrHomeCourse = null;
    target.mOrganizationHomeRatingBar = null;
    target.mOrHomeCommentNum = null;
    target.mOrHomeAttentionNum = null;
    target.mOrHomePredictionNum = null;
    target.mOrHomeCommentList = null;
    target.mOrHomeParentCommentNum = null;
    target.mOrHomeMore = null;
    target.mOrganizationHomePhoneImg = null;
    target.mParentCommentLayout = null;
    target.mOrHomeAddressLy = null;
    target.mMoreCoursesArrow = null;
    target.mOrgName = null;

    // Each anonymous listener captures target, so removing it stops these views from keeping the
    // activity reachable. Each field is then nulled so this object no longer refers to the view.
    view2131690100.setOnClickListener(null);
    view2131690100 = null;
    view2131690106.setOnClickListener(null);
    view2131690106 = null;
    view2131690096.setOnClickListener(null);
    view2131690096 = null;
    view2131690102.setOnClickListener(null);
    view2131690102 = null;
    view2131690109.setOnClickListener(null);
    view2131690109 = null;
    view2131690110.setOnClickListener(null);
    view2131690110 = null;
  }
}
