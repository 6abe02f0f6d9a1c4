/*
 * Looks up the empty-state text view and the XListView under the given root and assigns them to
 * the fragment's fields. No clicks are bound, so unbind only clears those two fields.
 */
package com.bralevo.broker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;

/**
 * ButterKnife binder for BrokedExcelentCoursesFragment's empty view and list.
 */
public class BrokedExcelentCoursesFragment_ViewBinding implements Unbinder {
  private BrokedExcelentCoursesFragment target;

  /**
   * Both views are required: a layout missing either id, or holding a view of another type there,
   * throws here.
   */
  @UiThread
  public BrokedExcelentCoursesFragment_ViewBinding(BrokedExcelentCoursesFragment target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mExcellentCourseBrokedListView = Utils.findRequiredViewAsType(source, R.id.excellentCourse_broked_listView, "field 'mExcellentCourseBrokedListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokedExcelentCoursesFragment target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mExcellentCourseBrokedListView = null;
  }
}
