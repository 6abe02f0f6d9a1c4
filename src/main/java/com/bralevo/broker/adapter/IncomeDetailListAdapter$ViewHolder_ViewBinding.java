/*
 * Connects the six view fields of IncomeDetailListAdapter.ViewHolder to children of a row view and
 * releases them later. The constructor resolves each id under source. unbind nulls the target
 * reference, then the fields, and refuses a second call.
 */
package com.bralevo.broker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class IncomeDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IncomeDetailListAdapter.ViewHolder target;

  @UiThread
  public IncomeDetailListAdapter$ViewHolder_ViewBinding(IncomeDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required and typed. A missing id, or a view of another class, throws while
    // the row is being created, and the message names the field.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mIncome = Utils.findRequiredViewAsType(source, R.id.income, "field 'mIncome'", TextView.class);
    target.mCourseAndOrganizationName = Utils.findRequiredViewAsType(source, R.id.course_and_organization_name, "field 'mCourseAndOrganizationName'", TextView.class);
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'mBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so this throws rather than repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here must match those assigned in the constructor.
    target.mDate = null;
    target.mTime = null;
    target.mImage = null;
    target.mIncome = null;
    target.mCourseAndOrganizationName = null;
    target.mBaseLayout = null;
  }
}
