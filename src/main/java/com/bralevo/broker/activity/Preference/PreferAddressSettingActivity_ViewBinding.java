/*
 * Generated ButterKnife binding that finds each annotated view of the activity under a root view,
 * casts it to the field's type, and sends clicks on city_linear and title_right_text to the
 * activity's onClick. The clickable views are kept so unbind can detach their listeners and null
 * every bound field, and a second unbind throws.
 */
package com.bralevo.broker.activity.Preference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.broker.ui.GridViewForScrollView;
import com.bralevo.shop.mobile.broker.R;

public class PreferAddressSettingActivity_ViewBinding implements Unbinder {
  private PreferAddressSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener it sets.
   */
  private View cityLinearView;

  private View titleRightTextView;

  @UiThread
  public PreferAddressSettingActivity_ViewBinding(PreferAddressSettingActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferAddressSettingActivity_ViewBinding(final PreferAddressSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, with the field name
    // in the message.
    target.mRecentCity = Utils.findRequiredViewAsType(source, R.id.recent_city, "field 'mRecentCity'", GridViewForScrollView.class);
    target.mHotCity = Utils.findRequiredViewAsType(source, R.id.hot_city, "field 'mHotCity'", GridViewForScrollView.class);
    target.mTotalCity = Utils.findRequiredViewAsType(source, R.id.total_city, "field 'mTotalCity'", GridViewForScrollView.class);
    target.mRecentCityTextview = Utils.findRequiredViewAsType(source, R.id.recent_city_textview, "field 'mRecentCityTextview'", TextView.class);
    target.mHotCityTextview = Utils.findRequiredViewAsType(source, R.id.hot_city_textview, "field 'mHotCityTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.city_linear, "field 'mCityLinear' and method 'onClick'");
    target.mCityLinear = Utils.castView(view, R.id.city_linear, "field 'mCityLinear'", LinearLayout.class);
    cityLinearView = view;
    // Debouncing listener: a second click that arrives before the first has been handled is
    // ignored, so "next" cannot launch two requests in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRegetData = Utils.findRequiredViewAsType(source, R.id.reget_data, "field 'mRegetData'", TextView.class);
    target.mSelectState = Utils.findRequiredViewAsType(source, R.id.select_state, "field 'mSelectState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    titleRightTextView = view;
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
    PreferAddressSettingActivity target = this.target;
    // The target is cleared first so a second unbind fails fast instead of touching fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecentCity = null;
    target.mHotCity = null;
    target.mTotalCity = null;
    target.mRecentCityTextview = null;
    target.mHotCityTextview = null;
    target.mCityLinear = null;
    target.mRegetData = null;
    target.mSelectState = null;
    target.mTitleRightText = null;

    cityLinearView.setOnClickListener(null);
    cityLinearView = null;
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
  }
}
