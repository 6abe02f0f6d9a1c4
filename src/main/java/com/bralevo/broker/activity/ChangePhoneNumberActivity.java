/*
 * Changes the user's bound phone number through a chain of server calls. Tapping the code button
 * validates the password and new phone, and checkPWD verifies the password. Only then are the
 * 60-second countdown and getCode's SMS request started. Submit sends the entered code with that
 * phone to checkCaptcha; success chains ChangePhone, which calls updateUserNo and opens
 * LoginActivity. The countdown runs on a Timer that posts to the Handler han once per second.
 * onDestroy saves the remaining time and a timestamp in the static TimeUtils.map so a new instance
 * can resume it in initView.
 */
package com.bralevo.broker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.EnableDelayUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.broker.utils.TimeUtils;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号码
 *
 */
public class ChangePhoneNumberActivity extends UIFragmentActivity implements View.OnClickListener {

	private TextView title_text, register_text_code;
	private Button left_button;
	private EditText pwd, et_newPhone, et_newpwd2;
	private LinearLayout changePhoneNumber_submit;
	private String newPhone, pwd1, mRuankoUserName;
	private String code;
	private TextView code_button;
	private boolean getcode = true;
	// 60秒时间
	private long lenght = 60 * 1000;
	private Timer t;
	private TimerTask tt;
	/**
	 * Remaining countdown in milliseconds; han subtracts 1000 per tick and the countdown ends once
	 * it drops below zero.
	 */
	private long time;
	private String textafter = "\u79d2\u540e\u91cd\u65b0\u83b7\u53d6", textbefore = "\u70b9\u51fb\u83b7\u53d6\u9a8c\u8bc1\u7801";
	/**
	 * Keys for TimeUtils.map: TIME holds the remaining milliseconds and CTIME holds the moment
	 * onDestroy ran.
	 */
	private final String TIME = "time";
	private final String CTIME = "ctime";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_change_phone_number);
		initView();
	}

	public void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("\u4fee\u6539\u7ed1\u5b9a\u624b\u673a");
		changePhoneNumber_submit = (LinearLayout) findViewById(R.id.update_pwd_submit);
		pwd = (EditText) findViewById(R.id.et_pwd);
		et_newPhone = (EditText) findViewById(R.id.et_newpwd);
		et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);
		register_text_code = (TextView) findViewById(R.id.register_text_code);
		register_text_code.setOnClickListener(this);
		left_button.setOnClickListener(this);
		changePhoneNumber_submit.setOnClickListener(this);
		// Cached login user's phone; the code button refuses a new number equal to it.
		oldPhone = MyApplication.getInstance().getLoginUser()
				.getRegisterPhone();
		mRuankoUserName = MyApplication.getInstance().getLoginUser()
				.getRuankoUserName();
		// 判断倒计时存在
		if (TimeUtils.map != null && TimeUtils.map.size() > 0) {
			// The result is elapsed time minus the saved remainder, so a negative value is the
			// time still left. Example: 40000 ms left at destroy and reopened 15000 ms later gives
			// 15000 - 40000 = -25000, so the countdown resumes with 25000 ms. The map is cleared
			// either way, so a saved value is used once.
			long time = System.currentTimeMillis() - TimeUtils.map.get(CTIME)
					- TimeUtils.map.get(TIME);
			TimeUtils.map.clear();
			if (time < 0) {
				initTimer();
				this.time = Math.abs(time);
				t.schedule(tt, 0, 1000);
				register_text_code.setText(this.time + textafter);
				register_text_code.setEnabled(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_text_code:
			// Throttled before validation, so rejected taps are delayed too.
			EnableDelayUtil.setDelayed(register_text_code);//防止连续点击的问题
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, "\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
				break;
			}
			pwd1 = pwd.getText().toString().trim();
			newPhone = et_newPhone.getText().toString().trim();// 新手机号码
			if (StringUtils.isEmpty(pwd1)) {
				ToastUtil.showMsg(this, R.string.change_phonenum_pwd);
				break;
			}
			// Checks run in order: password not empty, phone format, differs from the old number,
			// then no emoji in either field.
			if (!(StringUtils.isPhone(newPhone))) {
				ToastUtil.showMsg(this, R.string.wrong_newphonenumber);
				break;
			}
			if (oldPhone.equals(newPhone)) {
				showToast("\u65b0\u7ed1\u5b9a\u7684\u624b\u673a\u53f7\u4e0d\u80fd\u4e0e\u65e7\u53f7\u7801\u76f8\u540c");
				break;
			}
			if (StringUtils.containsEmoji(newPhone)||StringUtils.containsEmoji(pwd1)){
				showToast("\u8bf7\u4e0d\u8981\u8f93\u5165\u7279\u6b8a\u5b57\u7b26");
				break;
			}
			// The countdown and SMS request start only from checkPWD's success branch, so a wrong
			// password sends no code.
			checkPWD(pwd1);
			break;
		case R.id.update_pwd_submit:
			EnableDelayUtil.setDelayed(changePhoneNumber_submit);//防止连续点击的问题
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, "\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
				break;

			}
			// newPhone is not re-read here; it is whatever the last tap on the code button
			// captured.
			code = et_newpwd2.getText().toString().trim();
			if (StringUtils.isEmpty(code)) {
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
				break;
			}
			CheckCode(newPhone, code);
			break;
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		}
	}

	/**
	 * Shows msg as a short toast on this activity.
	 */
	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 获得验证码 */
	@SuppressWarnings("deprecation")
	public void getCode(String phone) {
		// Sends only the new number as "tel"; on "0" the toast shows the tel echoed inside the
		// reply's data object.
		RequestParams params = new RequestParams();
		params.put("tel", phone);
		HttpUtil.startHttp(context, HttpUtil.URL
				+ "register2_1_0/getCodeforRegister", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				DialogUtil.dismissDialog();
				if (code.equals("0")){
					try {
						// A missing or malformed data object is caught and printed, so no
						// confirmation toast appears.
						String tel=obj.getJSONObject("data").optString("tel");
						Toast.makeText(context,"\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u81f3"+tel+",\u8bf7\u6ce8\u610f\u67e5\u6536", Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (code.equals("-999")){
					Intent login=new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(login);
				}else{
					DialogUtil.dismissDialog();
					showToast(msg);
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/** 验证密码 */
	public void checkPWD(String pwd) {
		// Posts the password with the cached user name to checkPW, under a progress dialog closed
		// as soon as the reply arrives.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("password", pwd);
		params.put("userName", mRuankoUserName);
		HttpUtil.startHttp(context, HttpUtil.URL
				+ "register2_1_0/checkPW", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {

				String code = obj.optString("code");
				String msg = obj.optString("msg");
				DialogUtil.dismissDialog();
				if (code.equals("0")){
					// initTimer resets time to 60000 ms, so the label starts at 60. The task is
					// scheduled with no delay and a 1000 ms period before the code request is
					// sent.
					initTimer();
					register_text_code.setText(
							time / 1000 + ChangePhoneNumberActivity.this.textafter);
					register_text_code.setEnabled(false);
					t.schedule(tt, 0, 1000);
					getCode(newPhone);
					} else if (code.equals("-999")) {
					Intent login = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(login);
				} else {
					DialogUtil.dismissDialog();
				}
				// The server message is toasted on every branch, including success.
				showToast(msg);
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/** 验证验证码是否正确 */
	@SuppressWarnings("deprecation")
	private void CheckCode(final String phone, String code) {
		// The user name is re-read from the login user and added only when not empty.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("tel", phone);
		params.put("code", code);
		String mRuankoUserName = MyApplication.getInstance().getLoginUser()
				.getRuankoUserName();
		if (!TextUtil.isEmpty(mRuankoUserName)) {
			params.put("userName", mRuankoUserName);
		}
		HttpUtil.startHttp(context, HttpUtil.URL
				+ "register2_1_0/checkCaptcha", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				if (code.equals("0")){
					// On success the progress dialog stays open; ChangePhone closes it when its
					// own reply or failure arrives.
					ChangePhone(phone, pwd1);
				} else if (code.equals("-999")) {
					Intent login = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(login);
				} else {
					DialogUtil.dismissDialog();
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/** 验证成功修改手机号 */
	private void ChangePhone(final String phone, String pwd) {
		// Sends the new number as "tel", plus the user name when one is set, to updateUserNo.
		RequestParams params = new RequestParams();
		params.put("tel", phone);
		String mRuankoUserName = MyApplication.getInstance().getLoginUser()
				.getRuankoUserName();
		if (!TextUtil.isEmpty(mRuankoUserName)) {
			params.put("userName", mRuankoUserName);
		}
		HttpUtil.startHttp(context, HttpUtil.URL
				+ "register2_1_0/updateUserNo", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				DialogUtil.dismissDialog();
				// On success the message is shown and LoginActivity opens with a slide-in
				// animation.
				if (code.equals("0")){
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(context,LoginActivity.class);
						startActivity(intent);
						context.overridePendingTransition(R.anim.base_slide_right_in,
								R.anim.base_slide_remain);
				} else if (code.equals("-999")) {
					Intent login = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(login);
				} else {
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/**
	 * Each call cancels a running countdown, builds a new Timer and TimerTask and resets the time
	 * to the full length.
	 */
	private void initTimer() {
		clearTimer();
		time = lenght;
		// A fresh Timer is needed each time because a cancelled java.util.Timer rejects any
		// further schedule call.
		t = new Timer();
		tt = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the Timer's background thread, so it only posts message 1 to
				// han, which updates the label on the main thread.
				han.sendEmptyMessage(1);
			}
		};
	}

	/**
	 * Cancels the task and the timer if present and nulls both, so it can be called whether or not
	 * a countdown is running.
	 */
	private void clearTimer() {
		if (tt != null) {
			tt.cancel();
			tt = null;
		}
		if (t != null) {
			t.cancel();
		}
		t = null;
	}

	@SuppressLint("HandlerLeak")
	Handler han = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// The label is updated before the decrement. Starting from 60000 the label shows 60
			// down to 0, and the tick that shows 0 leaves time at -1000, which re-enables the
			// button and stops the timer.
			register_text_code
					.setText(time / 1000 + ChangePhoneNumberActivity.this.textafter);
			time = time - 1000;
			if (time < 0) {
				register_text_code.setEnabled(true);
				register_text_code.setText(ChangePhoneNumberActivity.this.textbefore);
				clearTimer();
			}
		};
	};

	@Override
	public void onDestroy() {

		// The state is saved even when no countdown ran. For example, time 0 gives a positive
		// value in initView next time, so nothing resumes.
		if (TimeUtils.map == null) {
			TimeUtils.map = new HashMap<String, Long>();
		} else {
			TimeUtils.map.clear();
		}
		TimeUtils.map.put(TIME, time);
		TimeUtils.map.put(CTIME, System.currentTimeMillis());
		clearTimer();
		super.onDestroy();
	}

	private String oldPhone = "";
	/**
	 * Activity reference passed to HttpUtil.startHttp and used for the transition after a
	 * successful change.
	 */
	private Activity context = ChangePhoneNumberActivity.this;
}
