/*
 * Binds the tag screen's six views from its layout and sends taps on the add button to the
 * activity's onClick through a debouncing listener. The add button's view is kept in a field so
 * that unbind can remove that listener. Unbind clears all references and throws if it is called
 * twice.
 */
package com.bralevo.broker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class BrokeTagActivity_ViewBinding implements Unbinder {
  private BrokeTagActivity target;

  private View view2131689552;

  @UiThread
  public BrokeTagActivity_ViewBinding(BrokeTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrokeTagActivity_ViewBinding(final BrokeTagActivity target, View source) {
    this.target = target;

    target.mEditTag = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'mEditTag'", EditText.class);
    target.mTitleLinearHomeSearch = Utils.findRequiredViewAsType(source, R.id.title_linear_home_search, "field 'mTitleLinearHomeSearch'", LinearLayout.class);
    // The add view is looked up once and used for both the mAdd field, after a type check, and the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", Button.class);
    view2131689552 = view;
    // The debouncing wrapper filters rapid repeat clicks before it forwards one to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTagNums = Utils.findRequiredViewAsType(source, R.id.tag_nums, "field 'mTagNums'", TextView.class);
    target.mTags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTags'", GridView.class);
    target.mActivityBrokeTag = Utils.findRequiredViewAsType(source, R.id.activity_broke_tag, "field 'mActivityBrokeTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokeTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTag = null;
    target.mTitleLinearHomeSearch = null;
    target.mAdd = null;
    target.mTagNums = null;
    target.mTags = null;
    target.mActivityBrokeTag = null;

    // Removing the listener drops its reference to the activity, and the stored view is then
    // released too.
    view2131689552.setOnClickListener(null);
    view2131689552 = null;
  }
}
