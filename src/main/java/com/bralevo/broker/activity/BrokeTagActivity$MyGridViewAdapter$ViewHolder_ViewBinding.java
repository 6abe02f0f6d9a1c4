/*
 * Looks up the four views of one tag cell in the item view passed in and stores them on that
 * cell's holder, and unbind nulls them again. Each lookup throws if the id is missing or the view
 * has another type, so the grid item layout must contain all four. Unbind must run at most once.
 */
package com.bralevo.broker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class BrokeTagActivity$MyGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrokeTagActivity.MyGridViewAdapter.ViewHolder target;

  @UiThread
  public BrokeTagActivity$MyGridViewAdapter$ViewHolder_ViewBinding(BrokeTagActivity.MyGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted description names the field in the error message raised when the view is absent
    // or has the wrong type.
    target.mTagExist1 = Utils.findRequiredViewAsType(source, R.id.tag_exist_1, "field 'mTagExist1'", TextView.class);
    target.mDeletTagExist1 = Utils.findRequiredViewAsType(source, R.id.delet_tag_exist_1, "field 'mDeletTagExist1'", ImageView.class);
    target.mFramelayoutTagExist1 = Utils.findRequiredViewAsType(source, R.id.framelayout_tag_exist_1, "field 'mFramelayoutTagExist1'", FrameLayout.class);
    target.mTaglist1 = Utils.findRequiredViewAsType(source, R.id.taglist1, "field 'mTaglist1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokeTagActivity.MyGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields marks the binding as spent, so the check above rejects
    // a second call.
    this.target = null;

    target.mTagExist1 = null;
    target.mDeletTagExist1 = null;
    target.mFramelayoutTagExist1 = null;
    target.mTaglist1 = null;
  }
}
