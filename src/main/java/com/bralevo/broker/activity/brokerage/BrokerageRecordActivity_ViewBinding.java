/*
 * Binds the commission record activity's title, pager, month title and month list fields by view
 * ID, and nulls them on unbind. The one-argument constructor uses the window's decor view as the
 * search root.
 */
package com.bralevo.broker.activity.brokerage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class BrokerageRecordActivity_ViewBinding implements Unbinder {
    private BrokerageRecordActivity target;

    @UiThread
    public BrokerageRecordActivity_ViewBinding(BrokerageRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrokerageRecordActivity_ViewBinding(BrokerageRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the ID is missing from
        // the layout or belongs to another view type.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
        target.mVpBrokerageRecord = Utils.findRequiredViewAsType(source, R.id.vp_brokerage_record, "field 'mVpBrokerageRecord'", ViewPager.class);
        target.mTvMonthBrokerageTitle = Utils.findRequiredViewAsType(source, R.id.tv_month_brokerage_title, "field 'mTvMonthBrokerageTitle'", TextView.class);
        target.mRvMonthBrokerageRecord = Utils.findRequiredViewAsType(source, R.id.rv_month_brokerage_record, "field 'mRvMonthBrokerageRecord'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrokerageRecordActivity target = this.target;
        // Unbinding twice fails here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the activity from holding views after unbind.
        target.mTitleTextView = null;
        target.mVpBrokerageRecord = null;
        target.mTvMonthBrokerageTitle = null;
        target.mRvMonthBrokerageRecord = null;
    }
}
