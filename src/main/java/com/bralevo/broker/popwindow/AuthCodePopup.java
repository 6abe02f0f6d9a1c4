/*
 * Shows a dialog with a code image drawn from a string, an input box and confirm and cancel
 * buttons, and reports the user's actions to an AuthCodeListener. The code may be set before or
 * after the view exists: setAuthCode stores it and draws it at once when the image view is bound,
 * and init draws the stored value when the view is built. Confirm hands the trimmed input to the
 * listener and closes, cancel only closes, and the underlined link asks the listener for a new
 * code while the dialog stays open.
 */
package com.bralevo.broker.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.utils.PhoneCodeUtils;
import com.bralevo.shop.mobile.broker.R;

public class AuthCodePopup extends DialogFragment implements View.OnClickListener {
    /**
     * Last code given to setAuthCode, kept so init can draw it if the view did not exist yet.
     */
    private String mAuthCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar has to be removed before the dialog content is set up, so this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_huoqu_yanzhengma, null);
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * May stay null; every callback site checks for null and then skips the call.
     */
    public void setAuthCodeListener(AuthCodeListener mAuthCodeListener) {
        this.mAuthCodeListener = mAuthCodeListener;
    }

    /**
     * confirmAuthCode gets the trimmed entry, upDateAuthCode asks for a fresh code that can be
     * pushed back through setAuthCode, and dismiss follows each close made through this class's
     * dismiss.
     */
    public interface AuthCodeListener{
        void confirmAuthCode(String code);

        void upDateAuthCode();

        void dismiss();
    }

    TextView mBtnSure;
    TextView mBtnCancel;
    TextView mTvGenghuan;
    ImageView mIvYanzhengma;
    private AuthCodeListener mAuthCodeListener;
    EditText mEtInput;

    /**
     * Dereferences getDialog(), so the fragment must be shown as a dialog rather than embedded as
     * a plain view.
     */
    private void init(View view) {
        mIvYanzhengma = (ImageView) view.findViewById(R.id.iv_yanzhengma);
        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mTvGenghuan = (TextView) view.findViewById(R.id.tv_genghuan);
        //下划线
        mTvGenghuan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvGenghuan.getPaint().setAntiAlias(true);
        mBtnSure = (TextView) view.findViewById(R.id.btn_sure);
        mBtnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mTvGenghuan.setOnClickListener(this);
        showAuthCode(mAuthCode);
        //设置是否可取消
        getDialog().setCancelable(true);
        //设置点击外面是否可取消显示
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
        showAuthCode(authCode);
    }

    /**
     * Returns without change when the image view is not bound yet, when the code is null or empty,
     * or when no bitmap comes back, so the previous image stays.
     */
    private void showAuthCode(String authCode) {
        if (mIvYanzhengma == null)
            return;
        if (TextUtils.isEmpty(authCode))
            return;
        Bitmap bitmap = PhoneCodeUtils.getInstance().createBitmap(authCode);
        if (bitmap != null) {
            mIvYanzhengma.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Only closes made through this method reach the cleanup below; a cancel with the back key
     * goes through onDismiss, so the input is kept and the listener is not called.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(mEtInput != null){
            // The keyboard is hidden first, then the text is cleared for the next showing.
            hideSoftInput(mEtInput);
            mEtInput.setText("");
        }
        if(mAuthCodeListener != null){
            mAuthCodeListener.dismiss();
        }
    }

    /**
     * Asks the input method manager to hide only when it reports being active, using the given
     * view's window token.
     */
    protected void hideSoftInput(View mEdittext) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.
                INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEdittext.getApplicationWindowToken(),
                    0);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Trimmed, so an entry of only spaces arrives as an empty string; no length or
                // format check happens here.
                String trim = mEtInput.getText().toString().trim();
                if (mAuthCodeListener != null) {
                    mAuthCodeListener.confirmAuthCode(trim);
                }
                // Reporting comes first, so the listener sees confirmAuthCode before its dismiss
                // callback.
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_genghuan:
                if (mAuthCodeListener != null) {
                    // The dialog stays open so a new image set through setAuthCode replaces the
                    // old one in place.
                    mAuthCodeListener.upDateAuthCode();
                }
                break;
        }
    }

    /**
     * Skipped when the activity window's soft input mode is exactly the hidden state or when no
     * view has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (((Activity) getActivity()).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (((Activity) getActivity()).getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(((Activity) getActivity()).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
