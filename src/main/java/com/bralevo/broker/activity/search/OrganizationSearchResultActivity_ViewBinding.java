/*
 * Connects OrganizationSearchResultActivity's annotated view fields to views found under a root
 * view, and sends taps on its three filter bars to the activity's onClick. unbind undoes all of it
 * and may run only once.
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

public class OrganizationSearchResultActivity_ViewBinding implements Unbinder {
  private OrganizationSearchResultActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131689903;

  private View view2131689904;

  private View view2131689905;

  @UiThread
  public OrganizationSearchResultActivity_ViewBinding(OrganizationSearchResultActivity target) {
    // The window's decor view serves as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationSearchResultActivity_ViewBinding(final OrganizationSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.discip_linear_all, "field 'mDiscipLinearAll' and method 'onClick'");
    target.mDiscipLinearAll = Utils.castView(view, R.id.discip_linear_all, "field 'mDiscipLinearAll'", LinearLayout.class);
    view2131689903 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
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
    // These two views are bound without any click handler.
    target.mDiscipLinearFail = Utils.findRequiredViewAsType(source, R.id.discip_linear_fail, "field 'mDiscipLinearFail'", LinearLayout.class);
    target.mDiscipRv = Utils.findRequiredViewAsType(source, R.id.discip_rv, "field 'mDiscipRv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationSearchResultActivity target = this.target;
    // target is cleared below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscipLinearAll = null;
    target.mDiscipLinearSequence = null;
    target.mDiscipLinearFilter = null;
    target.mDiscipLinearFail = null;
    target.mDiscipRv = null;

    // Detaching the listeners stops the views from holding the activity through their callbacks.
    view2131689903.setOnClickListener(null);
    view2131689903 = null;
    view2131689904.setOnClickListener(null);
    view2131689904 = null;
    view2131689905.setOnClickListener(null);
    view2131689905 = null;
  }
}
