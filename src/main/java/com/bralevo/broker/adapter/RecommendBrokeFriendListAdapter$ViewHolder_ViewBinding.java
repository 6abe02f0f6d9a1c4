/*
 * Wires each view field of a RecommendBrokeFriendListAdapter.ViewHolder to its child view in an
 * inflated row, and clears those fields again in unbind. The constructor runs once on the row view
 * before the holder is used. unbind may run only once, because a second call finds target already
 * null and throws.
 */
package com.bralevo.broker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.shop.mobile.broker.R;

public class RecommendBrokeFriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private RecommendBrokeFriendListAdapter.ViewHolder target;

  @UiThread
  public RecommendBrokeFriendListAdapter$ViewHolder_ViewBinding(RecommendBrokeFriendListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup by id fails with an exception naming the quoted field if the view is missing or
    // has another type, so the row layout must contain all nine ids.
    target.mCirTouxiang = Utils.findRequiredViewAsType(source, R.id.cir_touxiang, "field 'mCirTouxiang'", CircleImageView.class);
    target.mTvXingming = Utils.findRequiredViewAsType(source, R.id.tv_xingming, "field 'mTvXingming'", TextView.class);
    target.mTag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'mTag1'", TextView.class);
    target.mTag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'mTag2'", TextView.class);
    target.mTag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'mTag3'", TextView.class);
    target.mTag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'mTag4'", TextView.class);
    target.mTag5 = Utils.findRequiredViewAsType(source, R.id.tag5, "field 'mTag5'", TextView.class);
    target.mTags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTags'", HorizontalScrollView.class);
    target.mSelectState = Utils.findRequiredViewAsType(source, R.id.select_state, "field 'mSelectState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBrokeFriendListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first to mark the binding as spent. The fields are then nulled so the
    // holder no longer keeps the row's views.
    this.target = null;

    target.mCirTouxiang = null;
    target.mTvXingming = null;
    target.mTag1 = null;
    target.mTag2 = null;
    target.mTag3 = null;
    target.mTag4 = null;
    target.mTag5 = null;
    target.mTags = null;
    target.mSelectState = null;
  }
}
