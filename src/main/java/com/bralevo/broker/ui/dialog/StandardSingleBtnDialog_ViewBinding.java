/*
 * Binds the dialog's title field and confirm button field from a view tree, and clears them on
 * unbind. The one-argument constructor uses the dialog window's decor view as the search root.
 * Each lookup requires a view with the given id and type. unbind may run only once: afterwards
 * target is null, so a second call throws IllegalStateException.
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

public class StandardSingleBtnDialog_ViewBinding implements Unbinder {
  private StandardSingleBtnDialog target;

  @UiThread
  public StandardSingleBtnDialog_ViewBinding(StandardSingleBtnDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandardSingleBtnDialog_ViewBinding(StandardSingleBtnDialog target, View source) {
    this.target = target;

    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mDialogBtnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'mDialogBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardSingleBtnDialog target = this.target;
    // This check is what makes a second unbind fail, since target is nulled right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogTitle = null;
    target.mDialogBtnConfirm = null;
  }
}
