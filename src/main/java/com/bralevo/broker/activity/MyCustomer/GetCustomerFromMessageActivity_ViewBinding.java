/*
 * Connects the activity's annotated fields to views found under a root view and routes clicks on
 * the access button and the contact view to the activity's onClick. The one-argument constructor
 * uses the window's decor view as that root. Each lookup throws with a message naming the field if
 * the id is missing or the view has the wrong type. The two clickable views are kept in fields so
 * that unbind can detach their listeners; unbind clears every field and may run only once.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class GetCustomerFromMessageActivity_ViewBinding implements Unbinder {
  private GetCustomerFromMessageActivity target;

  /**
   * Holds the access view so that unbind can remove its click listener.
   */
  private View view2131689645;

  /**
   * Holds the contact-info view for the same reason.
   */
  private View view2131689950;

  @UiThread
  public GetCustomerFromMessageActivity_ViewBinding(GetCustomerFromMessageActivity target) {
    // The decor view is the window's top view, so every id in the content layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetCustomerFromMessageActivity_ViewBinding(final GetCustomerFromMessageActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.access, "field 'mAccess' and method 'onClick'");
    target.mAccess = Utils.castView(view, R.id.access, "field 'mAccess'", TextView.class);
    view2131689645 = view;
    // The debouncing listener ignores a second click that arrives before the first one's frame has
    // passed, so a quick double tap does not send two open requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLeftOpenTimes = Utils.findRequiredViewAsType(source, R.id.leftOpenTimes, "field 'mLeftOpenTimes'", TextView.class);
    target.mBeforeAccess = Utils.findRequiredViewAsType(source, R.id.before_access, "field 'mBeforeAccess'", FrameLayout.class);
    target.mAfterAccess = Utils.findRequiredViewAsType(source, R.id.after_access, "field 'mAfterAccess'", FrameLayout.class);
    target.mIntegratedInfomationLayout = Utils.findRequiredViewAsType(source, R.id.integrated_infomation_layout, "field 'mIntegratedInfomationLayout'", RelativeLayout.class);
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'mOrgName'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    // Both clickable views share the activity's single onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.parent_contact_info, "field 'mParentContactInfo' and method 'onClick'");
    target.mParentContactInfo = Utils.castView(view, R.id.parent_contact_info, "field 'mParentContactInfo'", TextView.class);
    view2131689950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mStudentInfo = Utils.findRequiredViewAsType(source, R.id.student_info, "field 'mStudentInfo'", TextView.class);
    target.mPreferSubject = Utils.findRequiredViewAsType(source, R.id.prefer_subject, "field 'mPreferSubject'", TextView.class);
    target.mGuideInfo = Utils.findRequiredViewAsType(source, R.id.guide_info, "field 'mGuideInfo'", TextView.class);
    target.mLeftOpenTimes2 = Utils.findRequiredViewAsType(source, R.id.leftOpenTimes2, "field 'mLeftOpenTimes2'", TextView.class);
    target.mAccessSuccess = Utils.findRequiredViewAsType(source, R.id.access_success, "field 'mAccessSuccess'", TextView.class);
    target.mEmptyViewFramelayout = Utils.findRequiredViewAsType(source, R.id.empty_view_framelayout, "field 'mEmptyViewFramelayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCustomerFromMessageActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccess = null;
    target.mLeftOpenTimes = null;
    target.mBeforeAccess = null;
    target.mAfterAccess = null;
    target.mIntegratedInfomationLayout = null;
    target.mOrgName = null;
    target.mNickName = null;
    target.mParentContactInfo = null;
    target.mStudentInfo = null;
    target.mPreferSubject = null;
    target.mGuideInfo = null;
    target.mLeftOpenTimes2 = null;
    target.mAccessSuccess = null;
    target.mEmptyViewFramelayout = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which in turn
    // hold the activity.
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
    view2131689950.setOnClickListener(null);
    view2131689950 = null;
  }
}
