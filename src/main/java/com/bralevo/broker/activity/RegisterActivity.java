/*
 * Runs the first registration step. The user enters a phone number, asks the server to send a
 * verification code, then submits that code for checking; on success the phone number is passed to
 * Register2Activity and this screen closes. A 60-second resend countdown runs on a Timer whose
 * task posts to a main-thread Handler. onDestroy saves the remaining time and a timestamp in the
 * static TimeUtils.map so that the next instance's initView can resume the countdown. The getcode
 * flag blocks the next step until a code has been sent, and state holds the agreement checkbox
 * ("1" agreed, "0" not).
 */
package com.bralevo.broker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.EnableDelayUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.TimeUtils;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private Button left_button;
	private TextView title_textView;
	private ImageView iv_agreeornot;
	private EditText register_edit_mobile, register_edit_code;
	private TextView register_text_code;
	private LinearLayout register_linear_code, register_linear_next;
	/**
	 * Stays true until a code request succeeds or a saved countdown is resumed; while it is true,
	 * the next step refuses to continue. Nothing sets it back to true.
	 */
	private boolean getcode = true;
	private Timer t;
	private TimerTask tt;
	private String mPhone;
	/**
	 * Milliseconds left in the countdown. initTimer resets it to lenght, each Handler tick
	 * subtracts 1000, and onDestroy saves it.
	 */
	private long time;
	private long lenght = 60 * 1000;
	private String textafter = "秒后重新获取", textbefore = "重新获取验证码";
	private final String TIME = "time";
	private final String CTIME = "ctime";
	private String state = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initView();
	}

	public void initView() {
		state = "1";
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("注册");
		left_button = (Button) findViewById(R.id.left_button);
		iv_agreeornot = (ImageView) findViewById(R.id.iv_agreeornot);
		findViewById(R.id.tv_deal).setOnClickListener(this);
		register_edit_mobile = (EditText) findViewById(R.id.register_edit_mobile);
		register_edit_code = (EditText) findViewById(R.id.register_edit_code);
		register_text_code = (TextView) findViewById(R.id.register_text_code);
		register_linear_code = (LinearLayout) findViewById(R.id.register_linear_code);
		register_linear_next = (LinearLayout) findViewById(R.id.register_linear_next);

		register_linear_next.setOnClickListener(this);
		register_linear_code.setOnClickListener(this);
		iv_agreeornot.setOnClickListener(this);
		iv_agreeornot.setBackgroundResource(R.drawable.agree);
		left_button.setOnClickListener(this);

		// 对Intent传入参数手机号进行处理
		if (getIntent().hasExtra("phone")) {
			mPhone = getIntent().getStringExtra("phone");
			register_edit_mobile.setText(mPhone);
		}

		// 恢复上次未结束的验证码倒计时
		if (TimeUtils.map != null && TimeUtils.map.size() > 0) {
			// Elapsed time since the last onDestroy, minus the time that was left then. Example:
			// 30000 ms left and reopened 10000 ms later gives 10000 - 30000 = -20000, so the
			// countdown resumes at 20 s. Reopened 40000 ms later gives +10000, so nothing is
			// resumed.
			long time = System.currentTimeMillis()
					- TimeUtils.map.get(CTIME).longValue()
					- TimeUtils.map.get(TIME).longValue();
			// The map is cleared straight away so a saved countdown is restored at most once.
			TimeUtils.map.clear();
			if (time <= 0) {
				initTimer();
				this.time = Math.abs(time);
				getcode = false;
				// The first tick fires at once and then one every second, each posting to han.
				t.schedule(tt, 0, 1000);
				register_text_code.setText(this.time / 1000 + textafter);
				register_linear_code.setEnabled(false);
				register_linear_code.setSelected(true);
				register_text_code.setTextColor(getResources().getColor(
						R.color.textcolor_light));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_linear_code:
			// Applied before validation so repeated taps during validation or the request are also
			// held back.
			EnableDelayUtil.setDelayed(register_linear_code);
			if (HttpUtil.netState(RegisterActivity.this)) {
				String phone = register_edit_mobile.getText().toString().trim();
				if (StringUtils.isEmpty(phone)) {
					showToast("请输入手机号");
				} else if (!StringUtils.isPhone(phone)) {
					showToast("请输入正确的手机号");
				} else {
					hideSoftInput();
					getCode(phone);
				}
			} else {
				ToastUtil.MyToast(this, R.string.internet_fail);
			}
			break;
		case R.id.iv_agreeornot:
			if ("0".equals(state)) {
				state = "1";
				iv_agreeornot.setBackgroundResource(R.drawable.agree);
			} else if ("1".equals(state)) {
				state = "0";
				iv_agreeornot.setBackgroundResource(R.drawable.disagree);
			}
			break;
		case R.id.tv_deal:
			Intent login = new Intent(this, DealActivity.class);
			startActivity(login);
			break;
		case R.id.register_linear_next:
			EnableDelayUtil.setDelayed(register_linear_next);
			hideSoftInput();
			String phone = register_edit_mobile.getText().toString().trim();
			String code = register_edit_code.getText().toString().trim();
			if (StringUtils.isEmpty(phone)) {
				ToastUtil.MyToast(RegisterActivity.this,
						getString(R.string.input_phone));
			} else if (!StringUtils.isPhone(phone)) {
				ToastUtil.MyToast(RegisterActivity.this,
						getString(R.string.input_phone));
			} else if (getcode) {
				ToastUtil.MyToast(RegisterActivity.this,
						getString(R.string.toget_code));
			} else if (StringUtils.isEmpty(code)) {
				ToastUtil.MyToast(RegisterActivity.this,
						getString(R.string.input_code));
			} else if ("0".equals(state)) {
				showToast("请阅读用户服务协议并同意");
			} else {
				CheckCode(phone, code);
			}
			break;
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the checkbox image from state each time the screen returns, for example after
		// viewing the agreement page.
		if ("0".equals(state)) {
			iv_agreeornot.setBackgroundResource(R.drawable.disagree);
		} else if ("1".equals(state)) {
			iv_agreeornot.setBackgroundResource(R.drawable.agree);
		}
	}

	public void getCode(final String phone) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("tel", phone);
		HttpUtil.startHttp(mContext, HttpUtil.URL
				+ "register2_1_0/getCodeforRegister", params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						DialogUtil.dismissDialog();
						// A "0" code means the SMS was sent. initTimer resets time to 60000, so
						// the label shows "60" before the immediate first tick shows 60 again.
						if (code.equals("0")) {
							initTimer();
							register_text_code.setText(time / 1000 + textafter);
							register_linear_code.setEnabled(false);
							register_linear_code.setSelected(true);
							register_text_code.setTextColor(getResources()
									.getColor(R.color.textcolor_light));
							t.schedule(tt, 0, 1000);
							getcode = false;
							obj.optString("data");
							Toast.makeText(RegisterActivity.this,
									"验证码已发送至" + phone, Toast.LENGTH_SHORT)
									.show();
						} else if (code.equals("-999")) {
							Intent login = new Intent(
									RegisterActivity.this
											.getApplicationContext(),
									LoginActivity.class);
							startActivity(login);
						} else {
							showToast(msg);
						}
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	private void CheckCode(final String phone, String code) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("tel", phone);
		params.put("code", code);
		HttpUtil.startHttp(mContext, HttpUtil.URL
				+ "register2_1_0/checkCaptcha", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				DialogUtil.dismissDialog();
				// Success hands the phone number to the next step and finishes this activity
				// through AppManager, so Back does not return here.
				if (code.equals("0")) {
					Intent intent = new Intent(RegisterActivity.this,
							Register2Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("phone", phone);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
					AppManager.getAppManager().finishActivity();
				} else if (code.equals("-999")) {
					Intent login = new Intent(RegisterActivity.this
							.getApplicationContext(), LoginActivity.class);
					startActivity(login);
				} else {
					String msg = obj.optString("msg");
					Toast.makeText(RegisterActivity.this.getApplicationContext(), msg,
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/**
	 * Stops any running countdown first so two tasks never tick at once. A cancelled TimerTask
	 * cannot be scheduled again, so a fresh Timer and task are built on each call.
	 */
	private void initTimer() {
		clearTimer();
		time = lenght;
		t = new Timer();
		tt = new TimerTask() {

			@Override
			public void run() {
				// This runs on the Timer's background thread, so it only posts a message; the view
				// updates happen in han.
				han.sendEmptyMessage(1);
			}
		};
	}

	@SuppressLint("HandlerLeak")
	Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The label is set before the decrement. Starting at 60000, the label reads 60, 59, …
			// 0; on the tick that reads 0, time becomes -1000.
			register_text_code.setText(time / 1000 + textafter);
			time = time - 1000;
			// When the countdown passes below zero, the code button is re-enabled, the resend text
			// is restored and the timer is stopped.
			if (time < 0) {
				register_linear_code.setEnabled(true);
				register_linear_code.setSelected(false);
				register_text_code.setText(textbefore);
				register_text_code.setTextColor(getResources().getColor(
						R.color.blue));
				clearTimer();
			}
		};
	};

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

	public void setTextAfter(String text1) {
		this.textafter = text1;
	}

	/**
	 * Writes straight to register_text_code, so initView must have run first. Returns this so
	 * calls can be chained.
	 */
	public RegisterActivity setTextBefore(String text0) {
		this.textbefore = text0;
		register_text_code.setText(textbefore);
		return this;
	}

	@Override
	public void onDestroy() {
		if (TimeUtils.map == null) {
			TimeUtils.map = new HashMap<String, Long>();
		}
		// The remaining time is saved before clearTimer, together with the current time as CTIME,
		// so initView can work out how much of the countdown is left.
		TimeUtils.map.put(TIME, time);
		TimeUtils.map.put(CTIME, System.currentTimeMillis());
		clearTimer();
		super.onDestroy();
		EnableDelayUtil.remove();
	}
}
