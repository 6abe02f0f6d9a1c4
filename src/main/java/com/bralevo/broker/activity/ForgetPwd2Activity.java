/*
 * Second step of a password reset. It reads the phone number from the launching intent and
 * collects the new password twice. It checks the input in a fixed order: network, both fields
 * non-empty, length 6 to 20, match, no emoji, then the StringUtils.ispwd rule. It then posts the
 * phone and password to the reSet endpoint through HttpUtil while a progress dialog is shown. The
 * field phone is the state shared between initView, which fills it, and forgetPwd, which sends it.
 */
package com.bralevo.broker.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ForgetPwd2Activity extends UIFragmentActivity implements View.OnClickListener {

    private TextView title_text;
    private Button left_button;
    private EditText forgetPwd2_edit_pwd;
    private EditText forgetPwd2_edit_pwd2;
    private LinearLayout forgetPwd2_linear_next;
    /**
     * Set only when the intent carries a "phone" extra; otherwise it stays null and is sent as
     * null in the request.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_forget_pwd2);
        // Runs after setContentView because every findViewById in initView looks up views in that
        // inflated layout.
        initView();
    }

    private void initView() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey("phone")) {
            phone = mBundle.getString("phone");
        }
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);

        title_text.setText("找回密码");

        forgetPwd2_edit_pwd = (EditText) findViewById(R.id.forgetPwd2_edit_pwd);
        forgetPwd2_edit_pwd2 = (EditText) findViewById(R.id.forgetPwd2_edit_pwd2);
        forgetPwd2_linear_next = (LinearLayout) findViewById(R.id.forgetPwd2_linear_next);

        // The next row and the back button share this listener, and onClick tells them apart by
        // view id.
        forgetPwd2_linear_next.setOnClickListener(this);

        left_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetPwd2_linear_next:
                // The network check comes first, so an offline user gets this single message and
                // no validation messages.
                if (!CommonUtils.isNetWorkConnected(ForgetPwd2Activity.this)) {
                    Toast.makeText(ForgetPwd2Activity.this, "网络不可用",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // Both values are trimmed before any check, so "  abc123  " becomes "abc123" and
                // passes the 6-character minimum.
                String pwd = forgetPwd2_edit_pwd.getText().toString().trim();
                String pwd2 = forgetPwd2_edit_pwd2.getText().toString().trim();

                // Each failed check shows one message and breaks out of the switch, so only the
                // first failure is reported and forgetPwd is not reached.
                if (StringUtils.isEmpty(pwd)) {
                    ToastUtil.showMsg(this, R.string.input_pwd);
                    break;
                }

                if (StringUtils.isEmpty(pwd2)) {
                    ToastUtil.showMsg(this, R.string.input_pwd_again);
                    break;
                }


                // The bound applies to pwd, and pwd2 inherits it through the equality check below;
                // 5 or 21 characters are rejected.
                if (pwd.length() < 6 || pwd.length() > 20) {
                    showToast("请输入6-20位的密码");
                    break;
                }

                if (!StringUtils.isEmpty(pwd) && !StringUtils.isEmpty(pwd2)) {
                    if (!pwd.equals(pwd2)) {
                        ToastUtil.showMsg(this, R.string.is_not_equals);
                        break;
                    }
                }

                if (StringUtils.containsEmoji(pwd)) {
                    showToast("请不要输入特殊字符");
                    break;
                }

                if (!StringUtils.ispwd(pwd)) {
                    showToast("密码请输入字母和数字组合");
                    break;
                }
                if (!StringUtils.ispwd(pwd2)) {
                    showToast("密码请输入字母和数字组合");
                    break;
                }

                // Only the trimmed first field is sent, since it has been shown equal to the
                // second.
                forgetPwd(pwd);
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    private void forgetPwd(String newPwd) {
        // A new dialog is built for each request; being cancelable, the user can dismiss it while
        // the request continues.
        final Dialog progressDialog = new Dialog(ForgetPwd2Activity.this,
                R.style.progress_dialog);
        progressDialog.setContentView(R.layout.mydialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText("请稍等...");
        progressDialog.show();
        RequestParams params = new RequestParams();
        // The parameter names "tel" and "pwd" form the request body for the reSet path appended to
        // HttpUtil.URL.
        params.put("tel", phone);
        params.put("pwd", newPwd);
        HttpUtil.startHttp(this, HttpUtil.URL + "register2_1_0/reSet",
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        progressDialog.dismiss();
                        // optString yields an empty string when "code" is absent, so a reply
                        // without it takes the error branch.
                        String code = obj.optString("code");
                        if (code.equals("0")) {
                            ToastUtil.MyToast(ForgetPwd2Activity.this,
                                    getString(R.string.update_new_pwd_success));
                            AppManager.getAppManager().finishActivity();
                        } else {
                            // The server's "msg" is shown unchanged, and it is empty when the key
                            // is missing.
                            String msg = obj.optString("msg");
                            Toast.makeText(getApplicationContext(), msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail() {
                        // A failed request only closes the dialog, leaving the form filled so the
                        // user can tap next again.
                        progressDialog.dismiss();
                    }
                });
    }
}
