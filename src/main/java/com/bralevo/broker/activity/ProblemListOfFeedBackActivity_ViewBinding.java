/*
 * Assigns the ListView with id question_list, looked up in the given view or in the window's decor
 * view for the one-argument constructor, to the activity's mQuestionList, and clears that field
 * again in unbind.
 */
package com.bralevo.broker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralevo.shop.mobile.broker.R;

public class ProblemListOfFeedBackActivity_ViewBinding implements Unbinder {
    private ProblemListOfFeedBackActivity target;

    @UiThread
    public ProblemListOfFeedBackActivity_ViewBinding(ProblemListOfFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemListOfFeedBackActivity_ViewBinding(ProblemListOfFeedBackActivity target, View source) {
        this.target = target;

        target.mQuestionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'mQuestionList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProblemListOfFeedBackActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuestionList = null;
    }
}
