/*
 * Fills the view fields of one contact-row holder and later releases them. The constructor looks
 * up each required view in the row by id and assigns it, cast, into the holder. unbind sets every
 * field back to null. unbind works once per binding, because it drops its reference to the holder
 * and a second call throws.
 */
package com.bralevo.broker.communication_module.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.shop.mobile.broker.R;

public class SortContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. Setting it to null in unbind is what marks the bindings as cleared.
     */
    private SortContactsAdapter.ViewHolder target;

    @UiThread
    public SortContactsAdapter$ViewHolder_ViewBinding(SortContactsAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field text is used only in the error raised when the view can't be found or
        // isn't of the given type.
        target.tv_lettter = Utils.findRequiredViewAsType(source, R.id.tv_lettter, "field 'tv_lettter'", TextView.class);
        target.cir_touxiang = Utils.findRequiredViewAsType(source, R.id.cir_touxiang, "field 'cir_touxiang'", CircleImageView.class);
        target.tv_xingming = Utils.findRequiredViewAsType(source, R.id.tv_xingming, "field 'tv_xingming'", TextView.class);
        target.mTag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'mTag1'", TextView.class);
        target.mTag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'mTag2'", TextView.class);
        target.mTag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'mTag3'", TextView.class);
        target.mTag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'mTag4'", TextView.class);
        target.mTag5 = Utils.findRequiredViewAsType(source, R.id.tag5, "field 'mTag5'", TextView.class);
        target.mTags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTags'", HorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SortContactsAdapter.ViewHolder target = this.target;
        // Guards against a double unbind, so callers must call it exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the row views be collected even while the holder
        // object lives on.
        target.tv_lettter = null;
        target.cir_touxiang = null;
        target.tv_xingming = null;
        target.mTag1 = null;
        target.mTag2 = null;
        target.mTag3 = null;
        target.mTag4 = null;
        target.mTag5 = null;
        target.mTags = null;
    }
}
