/*
 * Lets the logged-in user change their password. The submit click checks network access, then
 * validates the old password and the new one entered twice, and only then posts both, plus the
 * login user's name, to the server behind a progress dialog. A "0" reply shows a success toast and
 * closes the screen through AppManager; any other reply shows the server's msg.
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

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SetUpdatePwdActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private Dialog progressDialog;
	private Button left_button;
	private TextView title_text;
	private LinearLayout update_pwd_submit;
	private EditText et_pwd, et_newpwd, et_newpwd2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTranslucentStatus();
		this.setContentView(R.layout.activity_set_update_pwd);
		initView();
	}

	public void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("修改密码");
		update_pwd_submit = (LinearLayout) findViewById(R.id.update_pwd_submit);

		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);

		left_button.setOnClickListener(this);
		update_pwd_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_pwd_submit:
			if (!CommonUtils.isNetWorkConnected(SetUpdatePwdActivity.this)) {
				Toast.makeText(SetUpdatePwdActivity.this, "网络不可用",
						Toast.LENGTH_SHORT).show();
			} else {
				String pwd = et_pwd.getText().toString().trim();
				String newPwd = et_newpwd.getText().toString().trim();
				String newPwd2 = et_newpwd2.getText().toString().trim();
				// Checks run in a fixed order and stop at the first failure, so only one toast is
				// shown per tap.
				if (StringUtils.isEmpty(pwd)) {
					showToast(R.string.update_pwd);
				} else if (StringUtils.isEmpty(newPwd)) {
					showToast(R.string.update_new_pwd);
				} else if (StringUtils.isEmpty(newPwd2)) {
					showToast(R.string.update_new_pwd_again);
				} else {
					// Both lengths must be 6 to 12 characters. Example: "abc12" (5) is rejected,
					// "abc123" (6) passes. The confirmation field needs no separate length check
					// because it must equal newPwd.
					if (pwd.length() < 6 || pwd.length() > 12) {
						showToast("请输入6-12位的密码");
					} else if (newPwd.length() < 6 || newPwd.length() > 12) {
						showToast("请输入6-12位的密码");
					} else if (!StringUtils.pswContainsString(newPwd)) {
						showToast("密码必须是字母+数字组合");
					} else if (!StringUtils.isEmpty(newPwd)
							&& !StringUtils.isEmpty(newPwd2)
							&& !newPwd.equals(newPwd2)) {
						showToast(R.string.update_new_pwd_fail);
					} else if (StringUtils.containsEmoji(pwd)) { // 过滤表情
						showToast("原密码请不要输入特殊字符");
					} else if (StringUtils.containsEmoji(newPwd)) { // 过滤表情
						showToast("新密码请不要输入特殊字符");
					} else if (!StringUtils.ispwd(pwd)) {
						showToast("密码请输入字母和数字组合");
					} else if (!StringUtils.ispwd(newPwd)) {
						showToast("密码请输入字母和数字组合");
					} else {
						updataPwd(pwd, newPwd);
					}
				}
			}
			break;
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		default:
			break;
		}

	}

	private void updataPwd(String pwd, String newPwd) {
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.mydialog);
		// The dialog can be dismissed with Back while the request is still running, which is why
		// onFail checks isShowing before dismissing.
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = (TextView) progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("请稍等...");
		progressDialog.show();

		RequestParams params = new RequestParams();
		params.put("pwd", pwd);
		params.put("newpwd", newPwd);
		String mRuankoUserName = MyApplication.getInstance().getLoginUser()
				.getRuankoUserName();
		// userName is sent only when the login user has a non-empty name; otherwise the request
		// carries just the two passwords.
		if (!TextUtil.isEmpty(mRuankoUserName)) {
			params.put("userName", mRuankoUserName);
		}
		HttpUtil.startHttp(SetUpdatePwdActivity.this, HttpUtil.URL
				+ "register2_1_0/updatePWD", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				progressDialog.dismiss();
				// Only a "0" code counts as success and closes the screen; any other code leaves
				// the form filled so the user can retry.
				if (code.equals("0")) {
					ToastUtil.showMsg(SetUpdatePwdActivity.this,
							R.string.update_new_pwd_success);
					AppManager.getAppManager().finishActivity();
				} else {
					String msg = obj.optString("msg");
					Toast.makeText(SetUpdatePwdActivity.this.getApplicationContext(), msg,
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});

	}
}
