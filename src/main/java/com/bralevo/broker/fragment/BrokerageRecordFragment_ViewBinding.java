/*
 * ButterKnife binding that finds the brokerage_lineChart view as a MyChartView and assigns it to
 * the fragment's mChart; unbind clears that field. unbind works once: a second call throws
 * IllegalStateException because target has already been set to null.
 */
package com.bralevo.broker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.broker.ui.MyChartView;
import com.bralevo.shop.mobile.broker.R;

public class BrokerageRecordFragment_ViewBinding implements Unbinder {
    private BrokerageRecordFragment target;

    @UiThread
    public BrokerageRecordFragment_ViewBinding(BrokerageRecordFragment target, View source) {
        this.target = target;

        target.mChart = Utils.findRequiredViewAsType(source, R.id.brokerage_lineChart, "field 'mChart'", MyChartView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrokerageRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChart = null;
    }
}
