/*
 * Binds PreferenceSettingActivity's three preference rows (subject, address, class) to its fields
 * and sends a tap on any of them to onClick with the tapped view, so the activity branches on its
 * id. Each row is looked up once, cast to LinearLayout and given a debounced listener; unbind
 * clears the fields, removes all three listeners and throws if called again.
 */
package com.bralevo.broker.activity.Preference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class PreferenceSettingActivity_ViewBinding implements Unbinder {
  private PreferenceSettingActivity target;

  /**
   * These three view fields exist only so unbind can remove their listeners.
   */
  private View preferSubjectView;

  private View preferAddressView;

  private View preferClassView;

  @UiThread
  public PreferenceSettingActivity_ViewBinding(PreferenceSettingActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferenceSettingActivity_ViewBinding(final PreferenceSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.prefer_subject, "field 'mPreferSubject' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, naming the field in the message.
    target.mPreferSubject = Utils.castView(view, R.id.prefer_subject, "field 'mPreferSubject'", LinearLayout.class);
    preferSubjectView = view;
    // Debouncing drops a repeat tap that arrives right after the first, so one row cannot open its
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prefer_address, "field 'mPreferAddress' and method 'onClick'");
    target.mPreferAddress = Utils.castView(view, R.id.prefer_address, "field 'mPreferAddress'", LinearLayout.class);
    preferAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prefer_class, "field 'mPreferClass' and method 'onClick'");
    target.mPreferClass = Utils.castView(view, R.id.prefer_class, "field 'mPreferClass'", LinearLayout.class);
    preferClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.mPreferSubject = null;
    target.mPreferAddress = null;
    target.mPreferClass = null;

    preferSubjectView.setOnClickListener(null);
    preferSubjectView = null;
    preferAddressView.setOnClickListener(null);
    preferAddressView = null;
    preferClassView.setOnClickListener(null);
    preferClassView = null;
  }
}
