/*
 * Assigns the holder's province, city and district labels and its list view from the given root
 * view, and clears them again on unbind.
 */
package com.bralevo.broker.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class RegionOfCityPopupWindow$RegionOfCityHolder_ViewBinding implements Unbinder {
  private RegionOfCityPopupWindow.RegionOfCityHolder target;

  @UiThread
  public RegionOfCityPopupWindow$RegionOfCityHolder_ViewBinding(
      RegionOfCityPopupWindow.RegionOfCityHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message.
    target.mRegionProvince = Utils.findRequiredViewAsType(source, R.id.region_province, "field 'mRegionProvince'", TextView.class);
    target.mRegionCity = Utils.findRequiredViewAsType(source, R.id.region_city, "field 'mRegionCity'", TextView.class);
    target.mRegionDistrict = Utils.findRequiredViewAsType(source, R.id.region_district, "field 'mRegionDistrict'", TextView.class);
    target.mRegionLv = Utils.findRequiredViewAsType(source, R.id.region_lv, "field 'mRegionLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionOfCityPopupWindow.RegionOfCityHolder target = this.target;
    // Clearing target on the first call makes a second unbind fail here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegionProvince = null;
    target.mRegionCity = null;
    target.mRegionDistrict = null;
    target.mRegionLv = null;
  }
}
