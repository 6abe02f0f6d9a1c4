/*
 * Connects BaiduMapSelectActivity to its layout. The constructor looks each id up in the source
 * view, stores the views in the activity's fields and routes the clicks of four views to the
 * activity's single onClick. unbind undoes all of it. The lookups are required, so construction
 * throws if the layout lacks one of the ids. unbind may run only once per binding.
 */
package com.bralevo.broker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.bralevo.shop.mobile.broker.R;

public class BaiduMapSelectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private BaiduMapSelectActivity target;

  /**
   * This field and the three below are kept only so unbind can remove their click listeners.
   */
  private View titleRightTextView;

  private View districtView;

  private View searchView;

  private View leftButtonView;

  @UiThread
  public BaiduMapSelectActivity_ViewBinding(BaiduMapSelectActivity target) {
    // The window's decor view is used as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduMapSelectActivity_ViewBinding(final BaiduMapSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    // The text names the field and method and appears in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mTitleRightText' and method 'onClick'");
    target.mTitleRightText = Utils.castView(view, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    titleRightTextView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdSelectMapSearch = Utils.findRequiredViewAsType(source, R.id.ed_select_map_search, "field 'mEdSelectMapSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_map_district, "field 'mTvSelectMapDistrict' and method 'onClick'");
    target.mTvSelectMapDistrict = Utils.castView(view, R.id.tv_select_map_district, "field 'mTvSelectMapDistrict'", TextView.class);
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSelectMapSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_select_map_search_layout, "field 'mLlSelectMapSearchLayout'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.select_map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.select_map_search, "field 'mSelectMapSearch' and method 'onClick'");
    target.mSelectMapSearch = Utils.castView(view, R.id.select_map_search, "field 'mSelectMapSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_button has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    leftButtonView = view;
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
    BaiduMapSelectActivity target = this.target;
    // A second unbind throws instead of acting on an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the activity stops referring to the old layout.
    target.mTitleTextView = null;
    target.mTitleRightText = null;
    target.mEdSelectMapSearch = null;
    target.mTvSelectMapDistrict = null;
    target.mLlSelectMapSearchLayout = null;
    target.mMapView = null;
    target.mSelectMapSearch = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
