/*
 * Settings screen that shows the cache size, toggles a message-notification flag, opens the
 * password and phone-number screens, clears the cache and logs out. The flag is read once in
 * onCreate from the "msgWarningState" preferences, and each toggle writes it back there and to
 * MyApplication.message_state_switch. Clearing the cache goes through a confirm dialog whose OK
 * callback is this activity's own no-argument onClick(). Logging out goes through a second dialog,
 * which starts the server logout request and the messaging logout side by side. When the messaging
 * logout succeeds, the stored credentials are cleared and the app restarts at the login screen.
 */
package com.bralevo.broker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.bralevo.broker.MyApplication;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.dialog.SimpleDialog;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DataCleanManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.EnableDelayUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Serves as the click listener for every button on the screen and as the OK listener for the cache
 * dialog.
 */
public class SettingActivity extends UIFragmentActivity implements View.OnClickListener, SimpleDialog.OnOKClickListener {

	/**
	 * Holds the cache size text. After a clear it is set to "0KB" rather than measured again.
	 */
	private TextView tv_huancun;
	/**
	 * Both dialogs are kept in fields so onPause can dismiss whichever one is still showing.
	 */
	private SimpleDialog dialog;
	private SimpleDialog dialog_exit;
	private ImageView iv_switch_open_sound;
	private Button left_button;

	// 是否开启消息通知框:false:关闭;true:开启
	private boolean messageSwitchState = true;
	private TextView title_text;
	private LinearLayout logout;
	/**
	 * Holds the "msgWarningState" preferences. It is assigned in onCreate before initView or
	 * onClick can read it.
	 */
	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_setting);
		// The flag must be loaded before initView so the switch icon starts in the stored state.
		// When the key is absent the default is true (on).
		sp = getSharedPreferences("msgWarningState", Context.MODE_PRIVATE);
		messageSwitchState = sp.getBoolean("messageState", true);
		initView();
	}

	public void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("设置");
		tv_huancun = (TextView) findViewById(R.id.tv_huancun);
		// A failure while measuring the cache is only logged, so the screen still opens with the
		// label text from the layout.
		try {
			tv_huancun.setText(DataCleanManager.getTotalCacheSize(MyApplication.getInstance().getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		iv_switch_open_sound = (ImageView) findViewById(R.id.iv_switch_open_sound);
			//初始化时
			Log.d("SettingActivity", "-------------messageSwitchState  " + messageSwitchState);
			// The icon always mirrors messageSwitchState: open_icon for true, close_icon for
			// false.
			if (messageSwitchState) {
				iv_switch_open_sound.setBackgroundResource(R.drawable.open_icon);
			} else {
				iv_switch_open_sound.setBackgroundResource(R.drawable.close_icon);
			}
		iv_switch_open_sound.setOnClickListener(this);

		findViewById(R.id.clear_local_cache).setOnClickListener(this);
		findViewById(R.id.change_phone_number).setOnClickListener(this);
		findViewById(R.id.set_relative_update_pwd).setOnClickListener(this);
		logout = (LinearLayout) findViewById(R.id.set_exit_login);
		logout.setOnClickListener(this);
		left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_switch_open_sound:
			EnableDelayUtil.setDelayed(iv_switch_open_sound);
			if (messageSwitchState) {
				messageSwitchState = false;
				iv_switch_open_sound
						.setBackgroundResource(R.drawable.close_icon);
			} else {
				messageSwitchState = true;
				iv_switch_open_sound
						.setBackgroundResource(R.drawable.open_icon);
			}
			// Both the in-memory application flag and the stored preference are updated, so the
			// change takes effect at once and survives a restart. apply() writes asynchronously.
			MyApplication.message_state_switch = messageSwitchState;
			sp.edit().putBoolean("messageState", messageSwitchState).apply();
			break;
		case R.id.set_relative_update_pwd:
			Intent intent = new Intent(this, SetUpdatePwdActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.change_phone_number: {
			Intent intent_change_phone_number = new Intent(this,
					ChangePhoneNumberActivity.class);
			startActivity(intent_change_phone_number);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		}
		case R.id.clear_local_cache:
			// A new dialog is built on each tap, and the field keeps the latest one for onPause.
			dialog = new SimpleDialog(this, R.style.auth_dialog, "确定要清除缓存吗？");
			dialog.setOnOKClickListener(this);
			dialog.show();
			break;
		case R.id.set_exit_login:
			EnableDelayUtil.setDelayed(logout);
			// When there is no network, a toast is shown and the method returns before any logout
			// dialog appears.
			boolean connected = CommonUtils
					.isNetWorkConnected(SettingActivity.this);
			if (!connected) {
				Toast.makeText(SettingActivity.this, "网络不可用",
						Toast.LENGTH_SHORT).show();
				return;
			}

			dialog_exit = new SimpleDialog(mContext, R.style.auth_dialog,
					"确定要退出登录吗？");
			// The logout runs from the NO listener because the button labels are swapped below:
			// the NO button gets the confirm text and the YES button gets the cancel text.
			dialog_exit.setOnNOClickListener(new SimpleDialog.OnNOClickListener() {

				@Override
				public void onClick() {
					// Exit() and logout() start together. The server response does not gate the
					// local messaging logout or the return to the login screen.
					Exit();
					// HX退出
					logout();
					MobclickAgent.onProfileSignOff();
				}
			});
			dialog_exit.show();
			dialog_exit.setNoText("确定");
			dialog_exit.setYesText("取消");
			break;

		case R.id.left_button:
				AppManager.getAppManager().finishActivity();
			break;

		default:
			break;
		}
	}

	/**
	 * 退出
	 */
	private void Exit(){
		// Posts to "user2_1_0/logOut" with no parameters. Code "0" needs no further action, "-999"
		// opens LoginActivity, and any other code shows the server's msg. The progress dialog is
		// dismissed on both the ok and the fail paths.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		HttpUtil.startHttp(mContext, HttpUtil.URL + "user2_1_0/logOut", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				if (!code.equals("0")) {
					if(code.equals("-999")) {
						Intent login = new Intent(getApplicationContext(), LoginActivity.class);
						startActivity(login);
					}else{
						showToast(msg);
					}
				}
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}
	/**
	 * 退出登录
	 */
	private void logout() {
		getResources().getString(R.string.Are_logged_out);

		MyApplication.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				// The preference edits and the activity changes are posted with runOnUiThread, so
				// they run on the UI thread whatever thread delivers onSuccess.
				runOnUiThread(new Runnable() {
					public void run() {
						SharedPreferences mySharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
						// 实例化SharedPreferences.Editor对象
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						// 用putString的方法保存数据
						editor.putString("pwd", "");
						// Blanking "ruankoUserName" matters because SplashActivity auto-logs in
						// only when that name is non-empty. With it blank, the next launch goes to
						// the login screen.
						editor.putString("url", "");
						editor.putString("ruankoUserName", "");
						// 提交当前数据
						editor.apply();

						LoginUserInfoUtil.clearLoginUser(SettingActivity.this);

						// All open activities are finished before LoginActivity starts, so the
						// login screen is left alone on the stack.
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in,
								R.anim.base_slide_remain);

					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			// Progress and error callbacks do nothing. On error the user simply stays on this
			// screen.
			@Override
			public void onError(int code, String message) {

			}
		});
	}

	@Override
	protected void onPause() {
		// Open dialogs are dismissed when the activity pauses, so neither one outlives the window
		// it belongs to.
		if(dialog_exit!=null && dialog_exit.isShowing())
			dialog_exit.dismiss();
		if(dialog!=null && dialog.isShowing())
			dialog.dismiss();
		super.onPause();
	}
	@Override
	public void onClick() {
		DataCleanManager.clearAllCache(this);
		tv_huancun.setText("0KB");
	}
}
