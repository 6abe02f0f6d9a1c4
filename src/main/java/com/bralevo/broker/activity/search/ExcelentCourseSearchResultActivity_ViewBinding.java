/*
 * Binds the five views that ExcelentCourseSearchResultActivity marks with @BindView and routes
 * clicks on its three header buttons to its onClick. The constructor looks up each view by id and
 * keeps the three clickable views in fields, so unbind can detach their listeners later. unbind
 * clears the target's fields and the listeners and may run only once.
 */
package com.bralevo.broker.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bralevo.shop.mobile.broker.R;

public class ExcelentCourseSearchResultActivity_ViewBinding implements Unbinder {
  private ExcelentCourseSearchResultActivity target;

  private View view2131689903;

  private View view2131689904;

  private View view2131689905;

  @UiThread
  public ExcelentCourseSearchResultActivity_ViewBinding(
      ExcelentCourseSearchResultActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcelentCourseSearchResultActivity_ViewBinding(
      final ExcelentCourseSearchResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is absent from
    // the searched view tree.
    view = Utils.findRequiredView(source, R.id.discip_linear_all, "field 'mDiscipLinearAll' and method 'onClick'");
    target.mDiscipLinearAll = Utils.castView(view, R.id.discip_linear_all, "field 'mDiscipLinearAll'", LinearLayout.class);
    view2131689903 = view;
    // Clicks go through ButterKnife's debouncing listener, which suppresses rapid repeat clicks
    // before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discip_linear_sequence, "field 'mDiscipLinearSequence' and method 'onClick'");
    target.mDiscipLinearSequence = Utils.castView(view, R.id.discip_linear_sequence, "field 'mDiscipLinearSequence'", LinearLayout.class);
    view2131689904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discip_linear_filter, "field 'mDiscipLinearFilter' and method 'onClick'");
    target.mDiscipLinearFilter = Utils.castView(view, R.id.discip_linear_filter, "field 'mDiscipLinearFilter'", LinearLayout.class);
    view2131689905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDiscipLinearFail = Utils.findRequiredViewAsType(source, R.id.discip_linear_fail, "field 'mDiscipLinearFail'", LinearLayout.class);
    target.mDiscipRv = Utils.findRequiredViewAsType(source, R.id.discip_rv, "field 'mDiscipRv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcelentCourseSearchResultActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscipLinearAll = null;
    target.mDiscipLinearSequence = null;
    target.mDiscipLinearFilter = null;
    target.mDiscipLinearFail = null;
    target.mDiscipRv = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    view2131689903.setOnClickListener(null);
    view2131689903 = null;
    view2131689904.setOnClickListener(null);
    view2131689904 = null;
    view2131689905.setOnClickListener(null);
    view2131689905 = null;
  }
}
