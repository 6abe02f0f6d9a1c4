/*
 * Base fragment that captures the application singleton and host activity in onCreate and offers
 * helpers for string checks, starting activities, toasts, hiding the keyboard and tagged debug
 * logging. onPause dismisses both dialog kinds managed by DialogUtil, so subclasses that show
 * progress dialogs do not need to close them themselves when the fragment is left.
 */
package com.bralevo.broker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.ToastUtil;

public class BaseFragment extends Fragment {

    public MyApplication application;
    public Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = MyApplication.getInstance();
        // mContext is the activity as of onCreate; helpers that use it before onCreate has run see
        // a null context.
        mContext = getActivity();
    }


    /**
     * Whether the string has any content
     */
    protected boolean stringEnable(String value) {
        // Returns false for null and for a zero-length string; whitespace-only input such as " "
        // returns true.
        return !TextUtils.isEmpty(value) && !TextUtils.equals("",value);
    }

    /* It's more convenient to start activity */
    public <T> void startActivity(Class<T> class1) {
        // Builds an explicit intent from mContext, so this needs onCreate to have run first.
        Intent intent = new Intent(mContext, class1);
        startActivity(intent);
    }

    /*It's more convenient to Toast*/
    public void showToast(String message) {
        ToastUtil.showToast(mContext, message);
    }

    public void showToastForLongTime(String message) {
        ToastUtil.showToastForLongTime(mContext, message);
    }

    public void showToast(int message) {
        ToastUtil.showToast(mContext, message);
    }
    /**
     * Hidden keyboard tool, need to obtain focus
     *
     */
    public void hideSoftInput() {
        // getActivity returns null when the fragment is not attached, so this must be called while
        // attached.
        Activity ac = getActivity();
        InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is closed through the focused view's window token; if nothing has
            // focus, nothing happens.
            View view = ac.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //To take the place of the log - easy to locate
    public void Log(String message) {
        // The tag is the runtime subclass's simple name, e.g. BrokerageRecordFragment, so log
        // lines show which screen wrote them.
        android.util.Log.d(getClass().getSimpleName(), "---------------  log.d is  -----" + message);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both the cancelable and the uncancelable dialog are closed, since subclasses may show
        // either.
        DialogUtil.dismissDialog();
        DialogUtil.dismissDialog_UnCancelable();
    }
}
