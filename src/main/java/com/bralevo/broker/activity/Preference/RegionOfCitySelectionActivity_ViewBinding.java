/*
 * Connects RegionOfCitySelectionActivity's annotated fields to views found under a given root, and
 * routes clicks on the region row and the retry row to the activity's onClick. Construction must
 * happen on the UI thread after the layout is set. unbind undoes this work exactly once, clearing
 * the fields and both click listeners.
 */
package com.bralevo.broker.activity.Preference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class RegionOfCitySelectionActivity_ViewBinding implements Unbinder {
    private RegionOfCitySelectionActivity target;

    private View view2131690140;
    private View view2131690127;

    @UiThread
    public RegionOfCitySelectionActivity_ViewBinding(RegionOfCitySelectionActivity target) {
        // With only the activity given, the window's decor view serves as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegionOfCitySelectionActivity_ViewBinding(final RegionOfCitySelectionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // string names the field for that error message.
        target.mRegionName = Utils.findRequiredViewAsType(source, R.id.regionName, "field 'mRegionName'", TextView.class);
        target.mTitleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_region, "field 'mSelectRegion' and method 'onClick'");
        target.mSelectRegion = Utils.castView(view, R.id.select_region, "field 'mSelectRegion'", LinearLayout.class);
        // The clicked view is kept so that unbind can remove its listener later.
        view2131690140 = view;
        // DebouncingOnClickListener drops a click that follows right after another, so a double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.reget_data, "field 'mRegetData' and method 'onClick'");
        target.mRegetData = Utils.castView(view, R.id.reget_data, "field 'mRegetData'", TextView.class);
        view2131690127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegionOfCitySelectionActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRegionName = null;
        target.mTitleRightText = null;
        target.mSelectRegion = null;
        target.mRegetData = null;

        // Clearing the listeners drops the views' references to the activity through the anonymous
        // listeners.
        view2131690140.setOnClickListener(null);
        view2131690140 = null;
        view2131690127.setOnClickListener(null);
        view2131690127 = null;
    }
}
