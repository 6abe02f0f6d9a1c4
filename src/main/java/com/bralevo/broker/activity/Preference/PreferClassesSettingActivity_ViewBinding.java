/*
 * Binds PreferClassesSettingActivity's list, right title text and reget_data text, and makes a tap
 * on reget_data call the activity's no-argument onClick through a debounced listener. unbind
 * clears the three fields and that listener, and may run only once.
 */
package com.bralevo.broker.activity.Preference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class PreferClassesSettingActivity_ViewBinding implements Unbinder {
  private PreferClassesSettingActivity target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View regetDataView;

  @UiThread
  public PreferClassesSettingActivity_ViewBinding(PreferClassesSettingActivity target) {
    // Searches the decor view, so call it after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferClassesSettingActivity_ViewBinding(final PreferClassesSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mTitleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reget_data, "field 'mRegetData' and method 'onClick'");
    target.mRegetData = Utils.castView(view, R.id.reget_data, "field 'mRegetData'", TextView.class);
    regetDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on; the activity's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferClassesSettingActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTitleRightText = null;
    target.mRegetData = null;

    regetDataView.setOnClickListener(null);
    regetDataView = null;
  }
}
