/*
 * Binds TeacherSearchResultActivity's views to its fields by id and routes clicks on the three
 * filter bars to its onClick. The constructor looks up each required view under a root view and
 * keeps the three clickable views so unbind can detach their listeners. unbind then clears the
 * fields and may be called only once.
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

public class TeacherSearchResultActivity_ViewBinding implements Unbinder {
  private TeacherSearchResultActivity target;

  private View allView;
  private View sequenceView;
  private View filterView;

  /**
   * Uses the window's decor view as root, so it needs the layout to be set first, as onCreate does
   * before ButterKnife.bind.
   */
  @UiThread
  public TeacherSearchResultActivity_ViewBinding(TeacherSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherSearchResultActivity_ViewBinding(final TeacherSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.discip_linear_all, "field 'mDiscipLinearAll' and method 'onClick'");
    target.mDiscipLinearAll = Utils.castView(view, R.id.discip_linear_all, "field 'mDiscipLinearAll'", LinearLayout.class);
    allView = view;
    // The debouncing listener ignores repeat clicks arriving in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discip_linear_sequence, "field 'mDiscipLinearSequence' and method 'onClick'");
    target.mDiscipLinearSequence = Utils.castView(view, R.id.discip_linear_sequence, "field 'mDiscipLinearSequence'", LinearLayout.class);
    sequenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discip_linear_filter, "field 'mDiscipLinearFilter' and method 'onClick'");
    target.mDiscipLinearFilter = Utils.castView(view, R.id.discip_linear_filter, "field 'mDiscipLinearFilter'", LinearLayout.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound without click handlers.
    target.mDiscipLinearFail = Utils.findRequiredViewAsType(source, R.id.discip_linear_fail, "field 'mDiscipLinearFail'", LinearLayout.class);
    target.mDiscipRv = Utils.findRequiredViewAsType(source, R.id.discip_rv, "field 'mDiscipRv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSearchResultActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscipLinearAll = null;
    target.mDiscipLinearSequence = null;
    target.mDiscipLinearFilter = null;
    target.mDiscipLinearFail = null;
    target.mDiscipRv = null;

    // Removing the listeners means the views no longer hold a reference to the activity.
    allView.setOnClickListener(null);
    allView = null;
    sequenceView.setOnClickListener(null);
    sequenceView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
