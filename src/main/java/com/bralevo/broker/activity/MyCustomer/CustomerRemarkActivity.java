/*
 * Edits one customer's remark name, up to 8 characters, and posts it together with the customer id
 * to HttpUtil.URL_XIUGAIKEHUBEIZHU. The customer id and current remark come from the Intent, and
 * the edit box is prefilled unless the remark is blank or the placeholder string checked in
 * initView. Saving, from the title button or the dialog's confirm, runs updateRemark. A response
 * code of "0" returns the trimmed text to the caller as the "remark" extra with RESULT_OK and then
 * finishes. The left button always asks whether to save, while the hardware Back key leaves
 * without asking.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.dialog.StandardMutiBtnDialog;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 编辑客户备注界面
 */
public class CustomerRemarkActivity extends UIFragmentActivity implements View.OnClickListener, StandardMutiBtnDialog.ClickListener {

    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.edit_remark)
    EditText mEditRemark;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;
    String customerId;
    /**
     * Starts as an empty string but is replaced by the Intent extra, which is null when the caller
     * did not send one.
     */
    String remark = "";

    /**
     * 多按钮弹窗
     */
    private StandardMutiBtnDialog mMutiBtnDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_remark);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTextView.setText("修改备注");
        mTitleRightText.setText("确定");
        mEditRemark = (EditText) findViewById(R.id.edit_remark);
        customerId = getIntent().getStringExtra("customerId");   //获取customerId
        remark = getIntent().getStringExtra("remark");
        // Only a real remark fills the box. Null, empty, or the placeholder leave it empty.
        if (!TextUtils.isEmpty(remark) && !TextUtils.equals("", remark)
                && !TextUtils.equals("暂无备注", remark)) {
            mEditRemark.setText(remark);
            StringUtils.setSelectionEnd(remark, mEditRemark);
        }

        //备注编辑框
        mEditRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Checks the length on each change. For example, typing a ninth character into
                // "abcdefgh" shows a toast and restores "abcdefgh".
                int length = charSequence.length();
                if (length > 8) {
                    showToast("最多输入8个字符");

                    String content = charSequence.toString().substring(0, 8);
                    // setText runs this watcher again with 8 characters, so the branch is not
                    // taken a second time.
                    mEditRemark.setText(content);
                    // Puts the cursor back at the end (index 8), because setText moves it.
                    mEditRemark.setSelection(content.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void updateRemark() {
        // The dialog cannot be cancelled. Both callbacks dismiss it, so it closes whether the
        // request succeeds or fails.
        DialogUtil.showProgressDialog_UnCancelable(this,"正在保存中...");
        RequestParams params = new RequestParams();
        params.put("id", customerId);
        // The text is trimmed but not checked, so an empty remark is sent as is.
        params.put("remarkName", mEditRemark.getText().toString().trim());
        LogUtils.d(  "修改客户备注》》》" + HttpUtil.URL_XIUGAIKEHUBEIZHU + params.toString());
        HttpUtil.startSimpleHttp(this, HttpUtil.URL_XIUGAIKEHUBEIZHU, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog_UnCancelable();
                // The server message is shown for every reply. Only code "0" ends the screen, and
                // any other code leaves the user free to edit and retry.
                String msg = obj.optString("msg");
                String code = obj.optString("code");
                showToast(msg);
                if (TextUtils.equals(code, "0")) {
                    Intent intent = new Intent();
                    // The returned remark is read again from the box, so it matches the text that
                    // was sent.
                    intent.putExtra("remark", mEditRemark.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog_UnCancelable();
                // A failed request leaves the screen open with its text unchanged.
                showToast("保存失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key, so the default handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击事件
     */
    @Override
    @OnClick({R.id.left_button, R.id.title_right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:  //返回
                if (TextUtils.isEmpty(remark)) {
                    remark = "";
                }
                if (mMutiBtnDialog == null) {
                    // The activity itself is the dialog's listener, so confirm and cancel below
                    // handle its two buttons. The dialog is built once and then shown again on
                    // each press.
                    mMutiBtnDialog = new StandardMutiBtnDialog(this, 1, "是否需要保存？",
                            null, null, this);
                }
                mMutiBtnDialog.show();

                break;
            case R.id.title_right_text:  //保存
                // The keyboard is hidden before the uncancelable progress dialog appears.
                hideSoftInput();
                updateRemark();
                break;
        }
    }

    /**
     * Confirm saves through the same path as the title button. The screen stays open until the
     * server returns code "0".
     */
    @Override
    public void confirm() {
        if (mMutiBtnDialog != null) {
            mMutiBtnDialog.dismiss();
        }
        updateRemark();
    }

    /**
     * Cancel leaves without saving and without setting a result.
     */
    @Override
    public void cancel() {
        if (mMutiBtnDialog != null) {
            mMutiBtnDialog.dismiss();
        }
        AppManager.getAppManager().finishActivity();
    }
}
