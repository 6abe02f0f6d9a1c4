/*
 * Binds the detail activity's ten view fields by ID and wires the question button to its onClick,
 * then undoes both on unbind. The question button is kept in a field because unbind must clear its
 * listener. unbind may run once, and a second call throws.
 */
package com.bralevo.broker.activity.brokerage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class BrokerageRecordDetailActivity_ViewBinding implements Unbinder {
    private BrokerageRecordDetailActivity target;

    /**
     * Held only so unbind can remove the click listener set on it.
     */
    private View questionView;

    @UiThread
    public BrokerageRecordDetailActivity_ViewBinding(BrokerageRecordDetailActivity target) {
        // Without an explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrokerageRecordDetailActivity_ViewBinding(final BrokerageRecordDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException naming the field when the ID is
        // absent or belongs to another view type.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
        target.mBrokerageRecordDetailOrganization = Utils.findRequiredViewAsType(source, R.id.brokerage_record_detail_organization, "field 'mBrokerageRecordDetailOrganization'", TextView.class);
        target.mBrokerageRecordDetailBrokerage = Utils.findRequiredViewAsType(source, R.id.brokerage_record_detail_brokerage, "field 'mBrokerageRecordDetailBrokerage'", TextView.class);
        target.mBrokerageRecordDetailPayMoney = Utils.findRequiredViewAsType(source, R.id.brokerage_record_detail_pay_money, "field 'mBrokerageRecordDetailPayMoney'", TextView.class);
        target.mBrokerageRecordDetailPayChild = Utils.findRequiredViewAsType(source, R.id.brokerage_record_detail_pay_child, "field 'mBrokerageRecordDetailPayChild'", TextView.class);
        target.mBrokerageRecordDetailParentPhone = Utils.findRequiredViewAsType(source, R.id.brokerage_record_detail_parent_phone, "field 'mBrokerageRecordDetailParentPhone'", TextView.class);
        target.mBrokerageRecordDetailVoucher = Utils.findRequiredViewAsType(source, R.id.brokerage_record_detail_voucher, "field 'mBrokerageRecordDetailVoucher'", TextView.class);
        target.mBrokerageRecordDetailOrderTime = Utils.findRequiredViewAsType(source, R.id.brokerage_record_detail_order_time, "field 'mBrokerageRecordDetailOrderTime'", TextView.class);
        target.mLlOrganization = Utils.findRequiredViewAsType(source, R.id.ll_organization, "field 'mLlOrganization'", LinearLayout.class);
        target.mLlStudentDetail = Utils.findRequiredViewAsType(source, R.id.ll_student_detail, "field 'mLlStudentDetail'", LinearLayout.class);
        // The description text names the bound method for the error raised when this view is
        // absent.
        View view = Utils.findRequiredView(source, R.id.brokerage_record_detail_question, "method 'onClick'");
        questionView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // so a quick double tap reaches onClick once and starts one dial intent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view is passed through so onClick can switch on its ID.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrokerageRecordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw.
        this.target = null;

        target.mTitleTextView = null;
        target.mBrokerageRecordDetailOrganization = null;
        target.mBrokerageRecordDetailBrokerage = null;
        target.mBrokerageRecordDetailPayMoney = null;
        target.mBrokerageRecordDetailPayChild = null;
        target.mBrokerageRecordDetailParentPhone = null;
        target.mBrokerageRecordDetailVoucher = null;
        target.mBrokerageRecordDetailOrderTime = null;
        target.mLlOrganization = null;
        target.mLlStudentDetail = null;

        // Removing the listener drops the anonymous listener's captured reference to the activity.
        questionView.setOnClickListener(null);
        questionView = null;
    }
}
