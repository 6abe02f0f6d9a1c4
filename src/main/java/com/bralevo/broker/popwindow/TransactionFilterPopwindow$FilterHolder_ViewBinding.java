/*
 * Looks up the twelve filter tab labels and their container layout by id in the given root view
 * and stores them on a FilterHolder, then nulls all of them on unbind. Lookup happens once in the
 * constructor, so the holder's fields are usable as soon as it returns.
 */
package com.bralevo.broker.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class TransactionFilterPopwindow$FilterHolder_ViewBinding implements Unbinder {
  private TransactionFilterPopwindow.FilterHolder target;

  @UiThread
  public TransactionFilterPopwindow$FilterHolder_ViewBinding(
      TransactionFilterPopwindow.FilterHolder target, View source) {
    // The holder is kept only so unbind can clear it later.
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, with
    // the quoted field name in the message; one bad id stops the whole binding.
    target.mTransactionPopTabAll = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_all, "field 'mTransactionPopTabAll'", TextView.class);
    target.mTransactionPopTabRecharge = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_recharge, "field 'mTransactionPopTabRecharge'", TextView.class);
    target.mTransactionPopTabIncome = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_income, "field 'mTransactionPopTabIncome'", TextView.class);
    target.mTransactionPopTabOutcome = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_outcome, "field 'mTransactionPopTabOutcome'", TextView.class);
    target.mTransactionPopTabTranferIncome = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_tranfer_income, "field 'mTransactionPopTabTranferIncome'", TextView.class);
    target.mTransactionPopTabTranferOutcome = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_tranfer_outcome, "field 'mTransactionPopTabTranferOutcome'", TextView.class);
    target.mTransactionPopTabBrokerage = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_brokerage, "field 'mTransactionPopTabBrokerage'", TextView.class);
    target.mTransactionPopTabReimburse = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_reimburse, "field 'mTransactionPopTabReimburse'", TextView.class);
    target.mTransactionPopTabWithdraw = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_withdraw, "field 'mTransactionPopTabWithdraw'", TextView.class);
    target.mTransactionPopTabYk = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_yk, "field 'mTransactionPopTabYk'", TextView.class);
    target.mTransactionPopTabPayCourse = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_pay_course, "field 'mTransactionPopTabPayCourse'", TextView.class);
    target.mTransactionPopTabPayResourse = Utils.findRequiredViewAsType(source, R.id.transaction_pop_tab_pay_resourse, "field 'mTransactionPopTabPayResourse'", TextView.class);
    // The container is the field TransactionFilterPopwindow walks to reach every tab, so it must
    // hold rows of tabs rather than the tabs directly.
    target.mTransactionPopLayout = Utils.findRequiredViewAsType(source, R.id.transaction_pop_layout, "field 'mTransactionPopLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionFilterPopwindow.FilterHolder target = this.target;
    // Clearing target on the first call makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is released before the fields are nulled, so this binding object keeps no reference
    // to the holder.
    this.target = null;

    // Nulling each field drops the holder's references to the views so they can be collected with
    // the layout.
    target.mTransactionPopTabAll = null;
    target.mTransactionPopTabRecharge = null;
    target.mTransactionPopTabIncome = null;
    target.mTransactionPopTabOutcome = null;
    target.mTransactionPopTabTranferIncome = null;
    target.mTransactionPopTabTranferOutcome = null;
    target.mTransactionPopTabBrokerage = null;
    target.mTransactionPopTabReimburse = null;
    target.mTransactionPopTabWithdraw = null;
    target.mTransactionPopTabYk = null;
    target.mTransactionPopTabPayCourse = null;
    target.mTransactionPopTabPayResourse = null;
    target.mTransactionPopLayout = null;
  }
}
