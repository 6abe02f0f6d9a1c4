/*
 * Runs the first step of password recovery. The user enters a phone number and requests a
 * verification code, then submits the code for a server check; on success the screen moves to
 * ForgetPwd2Activity carrying the number. A successful code request starts a 60-second countdown:
 * a Timer task posts to the han Handler once a second, and the handler updates the label on the
 * main thread and re-enables the button when time runs out. The getcode flag blocks the next step
 * until a code request has succeeded. onDestroy saves the remaining time and the current clock
 * into the static TimeUtils.map, so a new instance can resume the countdown in initView.
 */
package com.bralevo.broker.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import com.bralevo.broker.framework.AppManager;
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

public class ForgetPwd1Activity extends UIFragmentActivity implements View.OnClickListener {

    private TextView title_textView;
    private Button left_button;
    private EditText forgetPwd_edit_mobile;
    private EditText forgetPwd_edit_code;
    private LinearLayout forgetPwd_linear_code;
    private TextView forgetPwd_text_code;
    private LinearLayout forgetPwd_linear_next;
    // 是否尚未获取验证码
    private boolean getcode = true;
    private Timer t;
    private TimerTask tt;
    /**
     * Remaining countdown in milliseconds; the handler decrements it once per tick.
     */
    private long time;
    /**
     * Countdown length of 60000 ms, loaded into time by initTimer.
     */
    private long lenght = 1000 * 60;
    private String textafter = "秒后重新获取";
    private String textbefore = "获取验证码";
    /**
     * TIME and CTIME are the keys under which onDestroy saves the remaining time and the save
     * moment in TimeUtils.map.
     */
    private final String TIME = "time";
    private final String CTIME = "ctime";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_forget_pwd1);
        initView();
    }

    public void initView() {
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("找回密码");
        left_button = (Button) findViewById(R.id.left_button);
        forgetPwd_edit_mobile = (EditText) findViewById(R.id.forgetPwd_edit_mobile);
        forgetPwd_edit_code = (EditText) findViewById(R.id.forgetPwd_edit_code);
        forgetPwd_text_code = (TextView) findViewById(R.id.forgetPwd_text_code);
        forgetPwd_linear_code = (LinearLayout) findViewById(R.id.forgetPwd_linear_code);
        forgetPwd_linear_next = (LinearLayout) findViewById(R.id.forgetPwd_linear_next);

        forgetPwd_linear_next.setOnClickListener(this);
        forgetPwd_linear_code.setOnClickListener(this);

        left_button.setOnClickListener(this);

        // Time left equals saved remaining time minus time elapsed since the save, computed here
        // as a negative number. With 30000 ms saved 10 s ago, t = 10000 − 30000 = −20000, so the
        // countdown resumes at 20 s. If 40 s had passed, t = 10000 and nothing is restored.
        if (TimeUtils.map != null && TimeUtils.map.size() > 0) {
            // 计算上次倒计时的剩余时间,未结束则继续倒计时
            long t = System.currentTimeMillis() - TimeUtils.map.get(CTIME)
                    - TimeUtils.map.get(TIME);
            // Cleared at once so a saved countdown is resumed at most one time.
            TimeUtils.map.clear();// 清除已保存时间差
            // The old countdown has already expired, so the button keeps its default enabled state
            // and getcode stays true.
            if (t > 0) {
                return;
            }
            // initTimer resets time to the full length, so the remaining time must be assigned
            // after it.
            initTimer();
            time = Math.abs(t);
            getcode = false;
            // The first tick runs immediately, then once per 1000 ms.
            this.t.schedule(tt, 0, 1000);
            forgetPwd_text_code.setText(time / 1000 + textafter);
            forgetPwd_linear_code.setEnabled(false);
            forgetPwd_linear_code.setSelected(true);
            forgetPwd_text_code.setTextColor(getResources().getColor(
                    R.color.textcolor_light));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetPwd_linear_code:
                // Network availability is checked before the number is validated; without a
                // connection only a toast is shown.
                if (HttpUtil.netState(this)) {
                    String mobile = forgetPwd_edit_mobile.getText().toString()
                            .trim();
                    if (StringUtils.isEmpty(mobile)) {
                        ToastUtil.MyToast(this,
                                getString(R.string.input_phone));
                        // break leaves the switch without sending any request.
                        break;
                    }
                    if (!StringUtils.isPhone(mobile)) {
                        ToastUtil.MyToast(this,
                                getString(R.string.input_phone));
                        break;
                    }
                    hideSoftInput();
                    getCode(mobile);
                } else
                    ToastUtil.MyToast(this, R.string.internet_fail);
                break;
            case R.id.forgetPwd_linear_next:
                hideSoftInput();
                String mobile = forgetPwd_edit_mobile.getText().toString()
                        .trim();
                String code = forgetPwd_edit_code.getText().toString().trim();
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtil.MyToast(this, getString(R.string.input_phone));
                    break;
                }
                if (!StringUtils.isPhone(mobile)) {
                    ToastUtil.MyToast(this, getString(R.string.input_phone));
                    break;
                }
                // A code must have been requested successfully before it can be checked.
                if (getcode) {
                    ToastUtil.MyToast(this, getString(R.string.toget_code));
                    break;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtil.MyToast(this, getString(R.string.input_code));
                    break;
                }
                CheckCode(mobile, code);
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The label is shown before the decrement, so starting at 60000 it reads 60, 59 … 0.
            // After the 0 tick time becomes −1000, and the button is restored and the timer
            // cleared, about 61 ticks in all.
            forgetPwd_text_code.setText(time / 1000 + textafter);
            time = time - 1000;
            if (time < 0) {
                forgetPwd_linear_code.setEnabled(true);
                forgetPwd_linear_code.setSelected(false);
                forgetPwd_text_code.setTextColor(getResources().getColor(
                        R.color.blue));
                forgetPwd_text_code.setText(textbefore);
                clearTimer();
            }
        }
    };

    public void getCode(final String phone) {
        RequestParams params = new RequestParams();
        params.put("tel", phone);
        HttpUtil.startHttp(this, HttpUtil.URL + "register2_1_0/getCodeforBackPWD",
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {

                        String code = obj.optString("code");
                        // A code of "0" means success; any other value shows the server's msg
                        // text.
                        if (code.equals("0")) {
                            // 开始倒计时
                            initTimer();
                            forgetPwd_text_code.setText(time / 1000 + textafter);
                            forgetPwd_linear_code.setSelected(true);
                            forgetPwd_linear_code.setEnabled(false);
                            forgetPwd_text_code.setTextColor(getResources()
                                    .getColor(R.color.textcolor_light));
                            // initTimer has already cancelled any previous timer, so only one
                            // countdown runs at a time.
                            t.schedule(tt, 0, 1000);
                            getcode = false;
                            Toast.makeText(ForgetPwd1Activity.this,
                                    "验证码已发送至" + phone, Toast.LENGTH_SHORT).show();
                        } else {
                            String msg = obj.optString("msg");
                            Toast.makeText(getApplicationContext(), msg,
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    private void CheckCode(final String phone, String code) {
        // The loading dialog is dismissed in both callbacks, so it never outlives the request.
        final Dialog progressDialog = new Dialog(ForgetPwd1Activity.this,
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
        params.put("tel", phone);
        params.put("code", code);
        HttpUtil.startHttp(this, HttpUtil.URL + "register2_1_0/checkCaptcha",
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        progressDialog.dismiss();
                        String code = obj.optString("code");
                        // On success the phone number is passed under the key "phone" and this
                        // screen is finished, so back navigation skips it.
                        if (code.equals("0")) {
                            Intent intent = new Intent(ForgetPwd1Activity.this,
                                    ForgetPwd2Activity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("phone", phone);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            overridePendingTransition(
                                    R.anim.base_slide_right_in,
                                    R.anim.base_slide_remain);
                            AppManager.getAppManager().finishActivity();

                        } else {
                            String msg = obj.optString("msg");
                            Toast.makeText(getApplicationContext(), msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail() {
                        progressDialog.dismiss();
                    }
                });
    }

    private void initTimer() {
        // A cancelled Timer or an already scheduled TimerTask cannot be scheduled again, so each
        // countdown needs fresh objects.
        clearTimer();
        time = lenght;
        t = new Timer();
        tt = new TimerTask() {

            @Override
            public void run() {
                han.sendEmptyMessage(1);
            }
        };
    }

    private void clearTimer() {
        // Nulling both references lets initTimer and onDestroy call this repeatedly, even when no
        // timer exists.
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
        if (t != null) {
            t.cancel();
        }
        t = null;
    }

    /**
     * 设置获取验证码之后的状态改变后的标语
     */
    public void setTextAfter(String text1) {
        // The new suffix takes effect on the next handler tick.
        textafter = text1;
    }

    /**
     * 设置获取验证码之前的状态改变时的标语
     */
    public ForgetPwd1Activity setTextBefore(String text0) {
        // forgetPwd_text_code is written here, so this must be called after initView; it returns
        // this for chaining.
        textbefore = text0;
        forgetPwd_text_code.setText(textbefore);

        return this;
    }

    @Override
    public void onDestroy() {
        // The static map is created lazily and outlives this activity, which is how a later
        // instance finds the saved countdown.
        if (TimeUtils.map == null) {
            TimeUtils.map = new HashMap<String, Long>();
        }
        // When no countdown ran or it finished, time is 0 or negative, so any real elapsed time
        // makes the restore in initView skip it.
        TimeUtils.map.put(TIME, time);
        TimeUtils.map.put(CTIME, System.currentTimeMillis());
        // Stops the timer thread so it cannot post to the handler after the activity is gone.
        clearTimer();
        super.onDestroy();
    }
}
