/*
 * Binds the month activity's recycler view and title fields by view ID, and clears them on unbind.
 * The one-argument constructor searches the window's decor view, and a binding can be unbound only
 * once.
 */
package com.bralevo.broker.activity.brokerage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class BrokerageMonthActivity_ViewBinding implements Unbinder {
    private BrokerageMonthActivity target;

    @UiThread
    public BrokerageMonthActivity_ViewBinding(BrokerageMonthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrokerageMonthActivity_ViewBinding(BrokerageMonthActivity target, View source) {
        this.target = target;

        target.mBrokeMonthRecyclerView = Utils.findRequiredViewAsType(source, R.id.broke_month_recycler_view, "field 'mBrokeMonthRecyclerView'", RecyclerView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrokerageMonthActivity target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after teardown.
        target.mBrokeMonthRecyclerView = null;
        target.mTitleTextView = null;
    }
}
