/*
 * Lets the user write a communication record about a customer, up to 100 characters, and saves it
 * through CustomerSettingPresenterImpl. The agentId and parentId values come from the launching
 * Intent. A TextWatcher cuts off any text past the limit and refreshes an "n/100" counter. The
 * title-bar save button sends the trimmed text. The back button leaves at once when the text is
 * blank; otherwise it asks whether to save. As the presenter's view, the activity shows and hides
 * an uncancelable progress dialog, shows a toast on loadFail, and on saveSuccess shows a toast and
 * finishes.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.bean.DemoImpressBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.mvp.contract.CustomerSettingContract;
import com.bralevo.broker.mvp.presenter.CustomerSettingPresenterImpl;
import com.bralevo.broker.ui.dialog.StandardMutiBtnDialog;
import com.bralevo.broker.ui.dialog.StandardSingleBtnDialog;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.shop.mobile.broker.R;

import java.util.List;

/**
 * 客户沟通记录界面
 */
public class CustomerRecordActivity extends UIFragmentActivity implements CustomerSettingContract.CustomerSettingView {
    /* =============================================================================================
    *       Constant
    * =============================================================================================
    */
    /**
     * 沟通记录的最大长度
     */
    private static final int MAX_CONTENT_LENGTH = 100;
    /* =============================================================================================
        *       View Inject
        * =============================================================================================
        */
    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    /**
     * Shows the trimmed text length against MAX_CONTENT_LENGTH and is refreshed only by update().
     */
    @BindView(R.id.tv_customer_record_content_count)
    TextView mTvCustomerRecordContentCount;
    @BindView(R.id.et_customer_record_content)
    EditText mEtCustomerRecordContent;

    @BindView(R.id.title_right_text)
    TextView mTitleRightText;
    /* =============================================================================================
    *       Fields
    * =============================================================================================
    */
    /**
     * 经纪人id
     */
    private String agentId;
    /**
     * 用户id
     */
    private String parentId;
    /**
     * 网络请求presenter
     */
    private CustomerSettingPresenterImpl mCustomerSettingPresenter;

    /**
     * 单按钮弹窗
     */
    private StandardSingleBtnDialog mSingleBtnDialog;
    /**
     * 多按钮弹窗
     */
    private StandardMutiBtnDialog mMutiBtnDialog;


    /* =============================================================================================
    *      Methods
    * =============================================================================================
    */
    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置显示布局
        setContentView(R.layout.activity_customer_record);

        // Binding must follow setContentView, because the binding searches the window's decor
        // view. It must also precede initViews, which dereferences the bound views at once.
        ButterKnife.bind(this);
        initViews();
        // The presenter is needed only by the click paths, so creating it after initViews is
        // enough. initViews itself only touches views.
        mCustomerSettingPresenter = new CustomerSettingPresenterImpl(this);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        Intent intent = getIntent();
        // A missing extra leaves the field null, and the null is passed to the presenter as is.
        agentId = intent.getStringExtra("agentId");
        parentId = intent.getStringExtra("parentId");
        mTitleTextView.setText("客户沟通记录");
        mTitleRightText.setText("保存");

        parentId = getIntent().getStringExtra("parentId");
        //沟通记录编辑框
        mEtCustomerRecordContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.length() counts raw characters, including spaces. For example, pasting 105
                // characters shows the dialog, deletes characters 100 to 104, and leaves exactly
                // 100.
                if (s.length() > MAX_CONTENT_LENGTH) {
                    // 弹窗提示
                    if (mSingleBtnDialog == null) {
                        mSingleBtnDialog = new StandardSingleBtnDialog(CustomerRecordActivity.this, "最多允许输入100个字符", "确定");
                        mSingleBtnDialog.setListener(new StandardSingleBtnDialog.ConfirmListener() {
                            @Override
                            public void confirm() {
                                mSingleBtnDialog.dismiss();
                            }
                        });
                    }
                    mSingleBtnDialog.show();
                    //删除多余输入的字（不会显示出来）
                    s.delete(MAX_CONTENT_LENGTH, s.length());

                    // setText fires this watcher again. The text is now exactly 100 long, so the
                    // branch is skipped on that pass and only update runs, which prevents a loop.
                    mEtCustomerRecordContent.setText(s);
                    //设置新的光标所在位置
                    int newLength = MAX_CONTENT_LENGTH;
                    // setText moves the cursor, so it is put back at the end, index 100.
                    mEtCustomerRecordContent.setSelection(newLength);
                }
                // Runs after every edit, whether or not the text was cut, so the counter follows
                // each keystroke.
                update();
            }
        });

        // Sets the starting counter, which is "0/100" for the empty field.
        update();
    }

    /**
     * 动态刷新输入的  文字数
     */
    private void update() {
        // The count uses trimmed text, so "  ab " shows 2/100 even though the overflow check
        // counts 5.
        String s = mEtCustomerRecordContent.getText().toString().trim();
        int num = 0;
        if (s != null) {
            num = s.length();
        }
        mTvCustomerRecordContentCount.setText(num + "/" + MAX_CONTENT_LENGTH);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.left_button, R.id.title_right_text})
    public void onClick(View v) {
        // Both bound views reach this method, and the view id decides which one was pressed.
        switch (v.getId()) {
            case R.id.left_button:  //返回
                //判断输入框有无内容
                final String content = mEtCustomerRecordContent.getText().toString().trim();
                // Text that is blank after trimming leaves the screen at once, with no save
                // prompt.
                if (TextUtils.isEmpty(content) || TextUtils.equals("", content)) {
                    AppManager.getAppManager().finishActivity();
                    return;
                }
                //弹窗
                if (mMutiBtnDialog == null) {
                    // The dialog and its listener are made only on the first back press, so
                    // confirm() reads the text again when it runs rather than using content.
                    mMutiBtnDialog = new StandardMutiBtnDialog(this, 1, "是否需要保存？",
                            null, null, new StandardMutiBtnDialog.ClickListener() {
                        @Override
                        public void confirm() {
                            // Dismisses the dialog before sending. The screen stays open until
                            // saveSuccess finishes it.
                            if (mMutiBtnDialog != null) {
                                mMutiBtnDialog.dismiss();
                            }
                            //添加客户沟通记录
                            mCustomerSettingPresenter.addCustomerRecord(
                                    agentId,
                                    parentId,
                                    mEtCustomerRecordContent.getText().toString().trim());
                        }

                        @Override
                        public void cancel() {
                            if (mMutiBtnDialog != null) {
                                mMutiBtnDialog.dismiss();
                            }
                            // Choosing not to save throws the text away and leaves the screen.
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                }
                // The dialog is shown again on each back press that has non-blank text.
                mMutiBtnDialog.show();

                break;
            case R.id.title_right_text:  //保存
                // Takes the same presenter path as the dialog's confirm, so both end in
                // saveSuccess or loadFail.
                saveRecord();
                break;
        }
    }


    /**
     * 保存客户沟通记录
     */
    private void saveRecord() {
        String content = mEtCustomerRecordContent.getText().toString().trim();
        // Blank text sends no request and only shows a toast.
        if (!TextUtils.isEmpty(content) && !TextUtils.equals("", content)) {
            //添加客户沟通记录
            mCustomerSettingPresenter.addCustomerRecord(
                    agentId,
                    parentId,
                    content);
        } else {
            showToast("输入内容为空！无法保存！");
        }
    }

    @Override
    public boolean needFinish() {
        return false;
    }

    /*===============================================================
      *   网络请求部分
      *===============================================================*/
    @Override
    public Context getContext() {
        // Gives the presenter this activity as the context for its requests and dialogs.
        return this;
    }

    @Override
    public void showProgressDialog(String msg) {
        // The uncancelable progress dialog stays up until the presenter calls
        // dismissProgressDialog.
        DialogUtil.showProgressDialog_UnCancelable(this, msg);
    }

    @Override
    public void dismissProgressDialog() {
        DialogUtil.dismissDialog_UnCancelable();
    }

    @Override
    public void loadSuccess(List<List<DemoImpressBean>> data) {

    }

    @Override
    public void loadFail(String string) {
        // Shows the failure text supplied by the presenter. The screen stays open so the user can
        // retry.
        showToast(string);
    }

    @Override
    public void netError() {

    }

    @Override
    public void saveSuccess(String msg) {
        // Closes the screen only after the presenter reports success, whichever button started the
        // save.
        showToast(msg);
        AppManager.getAppManager().finishActivity();
    }
}
