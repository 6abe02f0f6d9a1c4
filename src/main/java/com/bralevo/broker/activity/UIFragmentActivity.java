/*
 * Every screen's onCreate passes through here. It takes the application instance, registers the
 * activity with AppManager, copies the display size into MyApplication's static width and height,
 * and finally calls initHuanxin. onDestroy and onLeftFinish both hand the activity back to
 * AppManager. The remaining methods are shared helpers: toasts, hiding the keyboard, starting an
 * activity by class, and a two-button dialog that passes the user's choice to an ICallBack.
 */
package com.bralevo.broker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.dialog.StandardMutiBtnDialog;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.wallet.widget.ICallBack;

/**
 * Base of every screen: the application, the activity stack, toasts, the keyboard and the title
 * bar's back button (android:onClick="onLeftFinish" in the title bar layout).
 */
public class UIFragmentActivity extends FragmentActivity {

    protected MyApplication app;
    protected Context mContext;
    protected int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = MyApplication.getInstance();
        mContext = this;
        // The activity is registered on creation so that AppManager's finishActivity, called from
        // onDestroy and onLeftFinish, has this instance to act on.
        AppManager.getAppManager().addActivity(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Every screen overwrites these shared static fields when it is created, so they hold the
        // size seen by the most recently created screen, including after a rotation.
        MyApplication.width = dm.widthPixels;
        MyApplication.height = dm.heightPixels;
        // Runs last in onCreate, after app and mContext are set. A subclass that calls
        // super.onCreate first reaches this hook before its own setContentView, so an override
        // must not look up views.
        initHuanxin();
    }

    /**
     * Hook for screens that listen to the chat connection; LoginActivity turns it off.
     */
    void initHuanxin() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addActivity in onCreate and runs after super.onDestroy.
        AppManager.getAppManager().finishActivity(this);
    }

    public void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT). On older devices the method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    public void showToast(int message) {
        ToastUtil.showToast(this, message);
    }

    public <T> void startActivity(Class<T> cls) {
        startActivity(new Intent(this, cls));
    }

    public void Log(String message) {
        // The tag is the runtime subclass's simple name, so each screen logs under its own class
        // name.
        android.util.Log.d(getClass().getSimpleName(), "---------------  log.d is  -----" + message);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Without a focused view there is no window token to pass, so the call is skipped. A
        // missing input service is skipped the same way.
        if (imm != null && view != null) {
            // HIDE_NOT_ALWAYS keeps the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard left by the pay-password dialog.
     */
    public void closeSoftKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Unlike hideSoftInput, this uses the decor view's token, so it works even when no
            // view has focus. Flag 0 attaches no condition to the hide.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    protected boolean stringEnable(String value) {
        // Returns true for any non-null, non-empty string, so a string of spaces counts as
        // enabled.
        return !TextUtils.isEmpty(value);
    }

    public void creatDialog(String msg, final ICallBack callBack) {
        // The listener is created before the dialog is assigned, so it reaches the dialog through
        // this one-element array rather than through a local variable.
        final StandardMutiBtnDialog[] dialog = new StandardMutiBtnDialog[1];
        dialog[0] = new StandardMutiBtnDialog(this, StandardMutiBtnDialog.COMMON_MODE, msg, null, null,
                new StandardMutiBtnDialog.ClickListener() {
                    @Override
                    public void confirm() {
                        // callBack is used without a null check. Its method runs before the dialog
                        // is dismissed.
                        callBack.confirm();
                        dialog[0].dismiss();
                    }

                    @Override
                    public void cancel() {
                        callBack.cancel();
                        dialog[0].dismiss();
                    }
                });
        dialog[0].show();
    }

    /**
     * The title bar's back button.
     */
    public void onLeftFinish(View v) {
        AppManager.getAppManager().finishActivity(this);
    }

    public boolean needFinish() {
        // Returns true by default; subclasses may override it.
        return true;
    }
}
