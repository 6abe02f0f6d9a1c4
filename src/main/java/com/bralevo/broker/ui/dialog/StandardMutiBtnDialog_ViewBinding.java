/*
 * Binds the dialog's title field and both button fields from a view tree, and clears them again on
 * unbind. The one-argument constructor searches the dialog window's decor view, so the window must
 * already exist. Each lookup requires a view with the given id and type. unbind may run only once:
 * a second call throws IllegalStateException because target is already null.
 */
package com.bralevo.broker.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class StandardMutiBtnDialog_ViewBinding implements Unbinder {
  private StandardMutiBtnDialog target;

  @UiThread
  public StandardMutiBtnDialog_ViewBinding(StandardMutiBtnDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandardMutiBtnDialog_ViewBinding(StandardMutiBtnDialog target, View source) {
    this.target = target;

    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mDialogBtnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'mDialogBtnConfirm'", Button.class);
    target.mDialogBtnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_btn_cancel, "field 'mDialogBtnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardMutiBtnDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.mDialogTitle = null;
    target.mDialogBtnConfirm = null;
    target.mDialogBtnCancel = null;
  }
}
