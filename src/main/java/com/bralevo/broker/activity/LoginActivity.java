/*
 * Runs the login screen, which offers two modes, an SMS verification code or a password, plus a
 * WeChat authorization request. Tapping the login row checks the input. In code mode,
 * phoneCodeLogin checks the code through the Retrofit service and then calls Login with the
 * result; in password mode, Login is called directly and is followed by loginKocla. Both paths end
 * in loginSucessComeHome, which opens HomeActivity. Requesting a code goes through getAuthCode,
 * which either starts a 60-second countdown or opens an image-captcha popup whose callbacks call
 * getAuthCode again. The activity is registered on EventBus between onCreate and onDestroy, and
 * onResume runs a token exchange on background threads when the intent carries a "code" extra.
 */
package com.bralevo.broker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.broker.Services.HXLoginService;
import com.bralevo.broker.Services.LocationService;
import com.bralevo.broker.bean.AuthCodeLoginBean;
import com.bralevo.broker.bean.EventBusBean.RegisterObject;
import com.bralevo.broker.bean.KoclaLoginInfo;
import com.bralevo.broker.bean.LoginGetPhoneCodeResult;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.mvp.request.KoclaLoginRequest;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.net.api.CustomCallback;
import com.bralevo.broker.net.api.RetrofitManager;
import com.bralevo.broker.popwindow.AuthCodePopup;
import com.bralevo.broker.ui.dialog.LoginOutDialog;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.broker.utils.ToolLinlUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the click listener for every tappable row, and AuthCodePopup.AuthCodeListener so the
 * captcha popup can call back into upDateAuthCode, confirmAuthCode and dismiss.
 */
public class LoginActivity extends UIFragmentActivity implements View.OnClickListener, AuthCodePopup.AuthCodeListener {
    // 微信开放平台应用凭据
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * One shared generator for the SendAuth state value: 130 random bits written in base 32 give a
     * token of at most 26 characters, since each base-32 digit carries 5 bits.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    // UI references.
    private EditText edit_mobile, edit_pwd;
    private LinearLayout text_register, login_linear_tologin, mPassWordLogin, mPhoneCodeLogin;
    private TextView login_weixin, text_forgetPwd, mTv_login_auth_code, mTv_vresend, mTv_login_pwd;

    private String userNames = "";
    private String pwd = "";
    /**
     * Filled from the launching intent's "from" and "id" extras in onCreate; both stay empty when
     * the intent has no "from" extra.
     */
    private String from = "";
    private String id = "";
    private Dialog myprogress;
    private IWXAPI api; // 微信登录api
    private Button left_button;
    private TextView title_text;
    /**
     * Set from the Login response before the values are written to preferences and LoginUser.
     */
    private String phone, name, avatar, brokerId;
    /**
     * Starts true. It is read by the text watcher, checkPhone and the login click to choose the
     * resend-button state, the empty-field message and the login path. Only onClick and onEvent
     * change it.
     */
    private boolean isYanZhengMaModle = true;//是否是验证码登陆
    private ImageView mIcon_code_login, mIv_phonecode_login_, mIv_password_login_icon;
    private TextView mTv_password;
    /**
     * Replaced by each startAuthCodeTimer call. The text watcher treats a non-null value as "a
     * code was requested before".
     */
    private CountDownTimer authCodeTimer;

    /**
     * While true, neither the text watcher nor checkPhone re-enables the resend button; only the
     * timer's onFinish clears it.
     */
    private boolean authCodeCounting;                            // 正在60S倒计时
    private boolean mIsXiangtong;                           // 当前是否支持相同的手机号多次获取验证码
    private boolean progressShow;

    /**
     * Holds the trimmed number from the last resend click, so the text watcher can tell when the
     * user has typed a different number.
     */
    private String mUserPhone;                        // 获取授权码之前手机号为了校验相同再次获取验证码问题
    /**
     * Set on the first resend click and never cleared, so each later enable of the button shows
     * the re-fetch label instead of the plain fetch label.
     */
    private boolean areadyGetAuthCode;                      // 已经获取了验证码
    /**
     * Created lazily in showAuthCodeDialog and reused for every later captcha prompt.
     */
    private AuthCodePopup mAuthCodePopup;                       // 请输入验证码图框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.login);
        Bundle bundle = getIntent().getExtras();
        // The extras are read only when "from" is present, so a plain launch keeps the empty
        // defaults.
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
            id = getIntent().getStringExtra("id");
        }
        initView();
        // Registration comes after initView, so the views already exist when a RegisterObject
        // event reaches onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    void initHuanxin() {
    }

    /**
     * Binds the views and click targets, then fills the phone field with the number Login saved
     * under "username", so a returning user sees the last account.
     */
    public void initView() {
        edit_mobile = (EditText) this.findViewById(R.id.login_edit_mobile);
        edit_pwd = (EditText) this.findViewById(R.id.login_edit_pwd);
        text_register = (LinearLayout) this.findViewById(R.id.login_text_register);
        text_forgetPwd = (TextView) this.findViewById(R.id.login_text_forgetPwd);
        login_linear_tologin = (LinearLayout) this.findViewById(R.id.login_linear_tologin);

        mPassWordLogin = (LinearLayout) this.findViewById(R.id.ll_password_login);
        mPhoneCodeLogin = (LinearLayout) this.findViewById(R.id.ll_phonecode_login);
        mTv_login_pwd = (TextView) this.findViewById(R.id.tv_login_pwd);
        mTv_login_auth_code = (TextView) this.findViewById(R.id.tv_login_auth_code);
        mTv_vresend = (TextView) this.findViewById(R.id.tv_vresend);
        login_weixin = (TextView) this.findViewById(R.id.wxlogin);
        mIcon_code_login = (ImageView) this.findViewById(R.id.iv_password_icon);
        mIv_phonecode_login_ = (ImageView) this.findViewById(R.id.iv_phonecode_login_);
        mIv_password_login_icon = (ImageView) this.findViewById(R.id.iv_password_login_icon);
        mTv_password = (TextView) this.findViewById(R.id.tv_password);

        login_weixin.setOnClickListener(this);
        mTv_vresend.setOnClickListener(this);
        mPassWordLogin.setOnClickListener(this);
        mPhoneCodeLogin.setOnClickListener(this);
        login_linear_tologin.setOnClickListener(this);
        text_register.setOnClickListener(this);
        text_forgetPwd.setOnClickListener(this);

        edit_pwd.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Enter in the code/password field counts; it triggers the
                // same path as tapping the login row. Returning true consumes the event.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    login_linear_tologin.performClick();
                    return true;
                }
                return false;
            }
        });

        setedit_mobileTextChangeLisenner();
        //初始化的时候 显示上次登录的用户名
        SharedPreferences preferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        String username = preferences.getString("username", "");
        // This runs after the text watcher is attached, so setText fires onTextChanged for the
        // saved number, and a valid number enables resend in code mode.
        if (!StringUtils.isEmpty(username)) {
            edit_mobile.setText(username);
        }
    }

    private void setedit_mobileTextChangeLisenner() {
        edit_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field disables resend in code mode and clears the secret field in
                // password mode.
                if (TextUtils.isEmpty(s)) {
                    if (isYanZhengMaModle) {
                        setVreSendEnable(false);
                    } else {
                        edit_pwd.setText(null);
                    }
                } else {
                    // Every non-empty change first disables resend. It is turned back on only when
                    // the whole text passes isMobileNO, code mode is active and no countdown runs.
                    // A first digit other than '1' shows a toast on each keystroke.
                    setVreSendEnable(false);
                    if (s.charAt(0) != '1') {
                        ToolLinlUtils.showToast(LoginActivity.this, "请输入正确的手机号");
                    } else {
                        if (ToolLinlUtils.isMobileNO(s.toString())) {
                            // A valid number that differs from the last one sent to, after a code
                            // has already been requested once, clears mIsXiangtong.
                            if (!TextUtils.isEmpty(mUserPhone) && !mUserPhone.equals(s.toString())) {
                                if (authCodeTimer != null) {// 非第一次获取验证码修改mIsXiangtong
                                    mIsXiangtong = false;
                                }
                            }

                            if (isYanZhengMaModle && !authCodeCounting) {
                                setVreSendEnable(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edit_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus runs checkPhone, which gives the detailed messages the
                // per-keystroke watcher does not.
                if (!hasFocus) {
                    checkPhone();
                }
            }
        });
    }

    /**
     * The enabled state and the colour always change together: blue #308ff9 when tappable, grey
     * #bfbfbf otherwise. The countdown uses the same pair.
     */
    private void setVreSendEnable(boolean sendEnable) {
        mTv_vresend.setEnabled(sendEnable);
        if (sendEnable) {
            mTv_vresend.setTextColor(Color.parseColor("#308ff9"));
        } else {
            mTv_vresend.setTextColor(Color.parseColor("#bfbfbf"));
        }
    }

    /**
     * Separates three failures: empty; too short (under 11 characters, e.g. a 10-digit entry); and
     * 11 or more characters that still fail isMobileNO. A valid number re-enables resend only in
     * code mode with no countdown running.
     */
    private void checkPhone() {
        if (TextUtils.isEmpty(edit_mobile.getText().toString().trim())) {
            ToolLinlUtils.showToast(this, "手机号码不能为空");
        } else if (!ToolLinlUtils.isMobileNO(edit_mobile.getText().toString().trim())) {
            if (edit_mobile.length() < 11) {
                ToolLinlUtils.showToast(this, "请输入11位手机账号");
            } else {
                ToolLinlUtils.showToast(this, "请输入合法手机号码！");
            }
        } else {
            if (isYanZhengMaModle) {
                if (!authCodeCounting) {
                    setVreSendEnable(true);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_password_login:
                // Switching modes also clears the secret field and swaps the input limits, through
                // changeLoginModle.
                isYanZhengMaModle = false;
                changeLoginModle(isYanZhengMaModle);
                break;
            case R.id.ll_phonecode_login:
                isYanZhengMaModle = true;
                changeLoginModle(isYanZhengMaModle);
                break;
            case R.id.tv_vresend://验证码获取
                // Resend path: network, then emptiness, then format. Only after these checks does
                // it record the number in mUserPhone and mark a code as requested. The string
                // "null" is what getAuthCode sends when there is no captcha answer.
                if (!CommonUtils.isNetWorkConnected(LoginActivity.this)) {
                    showToast("网络不可用");
                    return;
                }
                String userName = edit_mobile.getText().toString().trim();
                if (StringUtils.isEmpty(userName)) {
                    showToast(R.string.input_phone);
                    return;
                }
                if (!StringUtils.isPhone(userName)) {
                    showToast(R.string.input_phone);
                    return;
                }
                mUserPhone = userName;
                areadyGetAuthCode = true;
                getAuthCode(userName, "null");
                break;
            case R.id.login_text_forgetPwd: // 找回密码
                Intent intent_forget = new Intent(LoginActivity.this,
                        ForgetPwd1Activity.class);
                startActivity(intent_forget);
                // Clears the secret field when leaving for password recovery; the register branch
                // below does the same.
                edit_pwd.setText("");
                break;
            case R.id.login_linear_tologin:// 登录
                // The keyboard is hidden first, so toasts and the progress dialog are not covered.
                hideSoftInput();
                if (!CommonUtils.isNetWorkConnected(LoginActivity.this)) {
                    showToast("网络不可用");
                    return;
                }
                userName = edit_mobile.getText().toString().trim();
                String pwd = edit_pwd.getText().toString().trim();

                // The checks run in a fixed order, and that order decides which message is shown:
                // empty phone, then empty secret (the message depends on the mode), then phone
                // format, then emoji in the secret.
                if (StringUtils.isEmpty(userName)) {
                    showToast(R.string.input_phone);
                    return;
                } else if (StringUtils.isEmpty(pwd)) {
                    if (isYanZhengMaModle) {
                        showToast("验证码不能为空");
                    } else {
                        showToast("密码不能为空");
                    }
                    return;
                } else if (!StringUtils.isPhone(userName)) {
                    showToast(R.string.input_phone);
                    return;
                } else if (StringUtils.containsEmoji(pwd)) {
                    showToast("请不要输入特殊字符");
                    return;
                }
                // Code mode checks the code first through phoneCodeLogin, which calls Login itself
                // on success. Only password mode reaches Login here, with no KoclaLoginInfo.
                if (isYanZhengMaModle) {
                    phoneCodeLogin(userName, pwd);
                    return;
                }
                Login(userName, pwd, isYanZhengMaModle, null);
                break;
            case R.id.login_text_register:// 注册
                Intent intent_register = new Intent(LoginActivity.this,
                        RegisterActivity.class);
                startActivity(intent_register);
                edit_pwd.setText("");
                break;
            case R.id.wxlogin:// 微信登录
                // The WeChat API object is created on the first tap and reused. Each tap sends a
                // new authorization request with user-info scope and a fresh random state.
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
                }
                if (!api.isWXAppInstalled()) {
                    ToastUtil
                            .MyToast(this, getString(R.string.app_no_weixin));
                }
                api.registerApp(WX_APP_ID);
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = new BigInteger(130, STATE_RANDOM).toString(32);
                api.sendReq(req);
                break;
        }
    }

    /**
     * Opens a non-cancelable progress dialog and leaves it up on success. Login keeps it open, and
     * it is closed by loginSucessComeHome or by a failure callback. The ruankoUserName from the
     * response becomes Login's user name, and the whole response data goes on to the final step.
     */
    private void phoneCodeLogin(String userName, final String yanzhengCode) {
        DialogUtil.showProgressDialog_Uncancle(this);
        AuthCodeLoginBean authCodeLogin = new AuthCodeLoginBean(userName, "wdJin", yanzhengCode, "2");
        Call<BaseResponseModel<KoclaLoginInfo>> baseResponseModelCall = RetrofitManager.koclaService().postAuthLogin(authCodeLogin);
        baseResponseModelCall.enqueue(new CustomCallback<BaseResponseModel<KoclaLoginInfo>>() {
            @Override
            protected void onNetError() {
                DialogUtil.dismissDialog_UnCancelable();
            }

            @Override
            public void onSuccess(Response<BaseResponseModel<KoclaLoginInfo>> response) {
                BaseResponseModel<KoclaLoginInfo> body = response.body();
                KoclaLoginInfo data = body.data;
                Login(data.ruankoUserName, null, isYanZhengMaModle, data);
            }

            @Override
            public void onFail(String message) {
                // A parse-failure message from the callback is shown as a wrong-code message; any
                // other message is shown unchanged.
                if (message.equals("解析数据异常")) {
                    showToast("验证码输入错误");
                } else {
                    showToast(message);
                }
                DialogUtil.dismissDialog_UnCancelable();
            }
        });
    }

    /**
     * Counts 60 seconds in 1-second ticks. A tick with 59,400 ms left shows "59S", because integer
     * division drops the fraction. The button stays disabled and grey until onFinish.
     */
    private void startAuthCodeTimer() {
        authCodeCounting = true;
        switchAuthCodeBtn(false);
        authCodeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTv_vresend.setText(millisUntilFinished / 1000 + "S");
                mTv_vresend.setTextColor(Color.parseColor("#bfbfbf"));
            }

            @Override
            public void onFinish() {
                // Clearing the flag before re-enabling lets the watcher and checkPhone control the
                // button again.
                authCodeCounting = false;
                mTv_vresend.setTextColor(Color.parseColor("#308ff9"));
                switchAuthCodeBtn(true);
            }
        };
        authCodeTimer.start();
    }

    /**
     * On enable, the label is re-fetch once any code has been requested, otherwise fetch. On
     * disable, the fetch label is set, and the first countdown tick replaces it with the seconds.
     */
    private void switchAuthCodeBtn(boolean enable) {
        mTv_vresend.setEnabled(enable);
        if (enable) {
            if (areadyGetAuthCode) {
                mTv_vresend.setText("重新获取");
            } else {
                mTv_vresend.setText("获取");
            }
        } else {
            if (!mIsXiangtong) {
                mTv_vresend.setText("获取");
            } else {
                mTv_vresend.setText("获取");
            }
        }
    }

    /**
     * Reuses one popup. The image code is set on every call, but show runs only while the fragment
     * is not added, so a refresh while it is open does not add a second copy.
     */
    private void showAuthCodeDialog(String authCode) {
        if (mAuthCodePopup == null) {
            mAuthCodePopup = new AuthCodePopup();
            mAuthCodePopup.setAuthCodeListener(this);
        }
        mAuthCodePopup.setAuthCode(authCode);
        if (!mAuthCodePopup.isAdded()) {
            mAuthCodePopup.show(getSupportFragmentManager(), AuthCodePopup.class.getName());
        }
    }

    /**
     * Code mode limits the field to 6 characters and shows the resend button; password mode allows
     * 20 characters and hides it. Both modes clear the field first, so text never carries over
     * from one mode to the other.
     */
    private void changeLoginModle(boolean isModle) {
        if (isModle) {
            mTv_vresend.setVisibility(View.VISIBLE);
            edit_pwd.setText(null);
            mTv_login_pwd.setTextColor(Color.parseColor("#FFC9BE"));
            mTv_login_auth_code.setTextColor(Color.parseColor("#ffffff"));
            edit_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            mIv_phonecode_login_.setVisibility(View.VISIBLE);
            mIv_password_login_icon.setVisibility(View.GONE);
            mIcon_code_login.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_code_login));
            mTv_password.setText("验证码");
            edit_pwd.setHint("请输入验证码");
        } else {
            mTv_vresend.setVisibility(View.GONE);
            edit_pwd.setText(null);
            mTv_login_auth_code.setTextColor(Color.parseColor("#FFC9BE"));
            mTv_login_pwd.setTextColor(Color.parseColor("#ffffff"));
            edit_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            mIv_phonecode_login_.setVisibility(View.GONE);
            mIv_password_login_icon.setVisibility(View.VISIBLE);
            mIcon_code_login.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.login_icon_pw));
            mTv_password.setText("密码");
            edit_pwd.setHint("请输入密码");
        }
    }

    /**
     * The isYanZhengMaModle parameter shadows the field, so the caller chooses the endpoint. Code
     * mode posts to login/free with only the user name, since phoneCodeLogin has already accepted
     * the code. Password mode posts phone and pwd to login.
     */
    private void Login(final String userName, final String pwd, final boolean isYanZhengMaModle, final KoclaLoginInfo koclaLoginInfo) {
        DialogUtil.showProgressDialog_Uncancle(this);
        RequestParams params = new RequestParams();
        String Url;
        if (isYanZhengMaModle) {
            Url = HttpUtil.URL + "user2_1_0/login/free";
            params.put("userName", userName);
            params.put("from", "2");
            params.put("fromApp", "0");
        } else {
            Url = HttpUtil.URL + "user2_1_0/login";
            params.put("phone", userName);
            params.put("pwd", pwd);
            params.put("from", "2");
        }
        HttpUtil.startHttp(this, Url,
                params, new HttpUtil.HttpCallBack() {

                    @Override
                    public void onOk(JSONObject obj) {
                        // A code of "0" means success. Any other code closes the progress dialog
                        // and shows the server's msg.
                        String code = obj.optString("code");
                        if (code.equals("0")) {
                            String data = obj.optString("data");
                            try {
                                JSONObject j = new JSONObject(data);
                                avatar = j.optString("avatar");
                                name = j.optString("name");
                                phone = j.optString("phone");
                                brokerId = j.optString("aId");
                                String ruankoUserId = j.optString("ruankoUserId");
                                String ruankoUserName = j.optString("ruankoUserName");
                                String huanxinID = j.optString("huanxinID");
                                String registerPhone = j.optString("registerPhone");
                                int identityVerifyState = j.optInt("idcardstate");//身份认证状态
                                boolean isPreferSet = false;
                                // isPreferSet becomes true when the response has a district key.
                                if (j.has("district") && j.getString("district") != null) {
                                    isPreferSet = true;
                                }

                                LoginUser loginUser = new LoginUser(ruankoUserId, ruankoUserName, brokerId, avatar, name, phone, registerPhone, huanxinID, identityVerifyState, isPreferSet);
                                app.setLoginUser(loginUser);

                                MobclickAgent.onProfileSignIn(userName);
                                SharedPreferences preferences = getSharedPreferences(
                                        "UserInfo", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences
                                        .edit();
                                // The saved username is the phone from the response, which
                                // initView shows on the next launch. In code mode pwd is null, and
                                // SharedPreferences treats putString with null as removing the
                                // stored value.
                                editor.putString("username", phone);
                                editor.putString("ruankoUserName", ruankoUserName);
                                editor.putString("pwd", pwd);
                                editor.putString("url", avatar);
                                // userId is huanxinID without its last character; for example,
                                // "abc1" is stored as "abc".
                                editor.putString("userId", huanxinID.substring(0,
                                        huanxinID.length() - 1));
                                editor.commit();

                                // Code mode already has KoclaLoginInfo from phoneCodeLogin and
                                // goes straight home. Password mode still has to fetch it through
                                // loginKocla.
                                if (isYanZhengMaModle) {
                                    loginSucessComeHome(koclaLoginInfo);
                                } else {
                                    loginKocla(userName, pwd);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            DialogUtil.dismissDialog_UnCancelable();
                            String msg = obj.optString("msg");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }

                    @Override
                    public void onFail() {
                        DialogUtil.dismissDialog_UnCancelable();
                    }
                });
    }

    /**
     * Second login call for password mode, using the same phone and pwd. Its KoclaLoginInfo is
     * what loginSucessComeHome stores. On failure it shows the message and closes the dialog that
     * Login left open.
     */
    private void loginKocla(String userName, final String pwd) {
        KoclaLoginRequest bean = new KoclaLoginRequest();
        bean.phone = userName;
        bean.pwd = pwd;
        bean.from = "2";
        Call<BaseResponseModel<KoclaLoginInfo>> baseCallModelCall = RetrofitManager.koclaService().koclaLogin(bean);
        baseCallModelCall.enqueue(new CustomCallback<BaseResponseModel<KoclaLoginInfo>>() {
            @Override
            protected void onNetError() {
                DialogUtil.dismissDialog_UnCancelable();
            }

            @Override
            public void onSuccess(Response<BaseResponseModel<KoclaLoginInfo>> response) {
                BaseResponseModel<KoclaLoginInfo> body = response.body();
                KoclaLoginInfo data = body.data;
                loginSucessComeHome(data);
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                        .show();
                DialogUtil.dismissDialog_UnCancelable();
            }
        });

    }

    /**
     * Stores the login info, clears the secret field and starts HXLoginService and
     * LocationService. Then, on the UI thread, it opens HomeActivity, closes the progress dialog
     * and finishes, so Back from home does not return here.
     */
    private void loginSucessComeHome(KoclaLoginInfo data) {
        app.setKoclaLoginInfo(data);
        edit_pwd.setText("");
        // 登录环信
        startService(new Intent(LoginActivity.this, HXLoginService.class));
        startService(new Intent(LoginActivity.this, LocationService.class));

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
                DialogUtil.dismissDialog_UnCancelable();
                finish();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and rereads the same launching intent. With a "code" extra, cached
        // tokens are checked first, and a new code exchange happens only when no access token is
        // stored.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("code")) {
            String code = bundle.getString("code");
            SharedPreferences sharedPre = this.getSharedPreferences("Access_token",
                    MODE_PRIVATE);
            String Access_token = sharedPre.getString("Access_token", "");
            if (!StringUtils.isEmpty(Access_token)) {
                String openid = sharedPre.getString("openid", "");
                String refresh_token = sharedPre.getString("refresh_token", "");
                CheckAccessToken(Access_token, openid, refresh_token);
            } else {
                getAccessToken(code);
            }
        }
    }

    /**
     * Runs on its own thread because HttpClient.execute blocks. On HTTP 200 it stores
     * access_token, openid and refresh_token under "Access_token", then fetches user info. Other
     * status codes and parse errors only print a stack trace.
     */
    public void getAccessToken(final String code) {
        new Thread() {
            public void run() {
                String access_url = "https://api.weixin.qq.com/sns/oauth2/access_token?" + "appid="
                        + WX_APP_ID + "&" + "secret=" + WX_APP_SECRET + "&"
                        + "code=" + code + "&" + "grant_type=authorization_code";
                HttpGet getMethod = new HttpGet(access_url);
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpResponse response = httpClient.execute(getMethod);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(response.getEntity(), "utf-8");
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            String Access_token = jsonObject.getString("access_token");
                            String openid = jsonObject.getString("openid");
                            String refresh_token = jsonObject.getString("refresh_token");
                            SharedPreferences mySharedPreferences = getSharedPreferences(
                                    "Access_token", MODE_PRIVATE);
                            SharedPreferences.Editor editor = mySharedPreferences.edit();
                            editor.putString("Access_token", Access_token);
                            editor.putString("openid", openid);
                            editor.putString("refresh_token", refresh_token);
                            editor.commit();
                            getUserInfo(Access_token, openid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Verifies the cached token on a background thread. An errcode of "0" means the token still
     * works, and user info is fetched directly. Any other errcode calls refreshToken with the
     * cached refresh token.
     */
    public void CheckAccessToken(final String Access_token, final String openid,
                                 final String refresh_token) {
        new Thread() {
            public void run() {
                String check_url = "https://api.weixin.qq.com/sns/auth?" + "access_token="
                        + Access_token + "&" + "openid=" + openid;
                HttpGet getMethod = new HttpGet(check_url);
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpResponse response = httpClient.execute(getMethod);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(response.getEntity(), "utf-8");
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            String errcode = jsonObject.getString("errcode");
                            if (errcode.equals("0")) {
                                getUserInfo(Access_token, openid);
                            } else {
                                refreshToken(refresh_token);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Requests the user-info endpoint on a background thread with the token and openid pair, then
     * parses the nickname field from the JSON reply.
     */
    public void getUserInfo(final String Access_token, final String openid) {
        new Thread() {
            public void run() {
                String info_url = "https://api.weixin.qq.com/sns/userinfo?" + "access_token="
                        + Access_token + "&" + "openid=" + openid;
                HttpGet getMethod = new HttpGet(info_url);
                HttpClient httpClient = new DefaultHttpClient();

                try {
                    HttpResponse response = httpClient.execute(getMethod);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(
                                response.getEntity(), "utf-8");
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            String nickname = jsonObject.getString("nickname");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Exchanges the refresh token on a background thread. It overwrites all three cached values
     * with the reply, then fetches user info with the new access token and openid.
     */
    public void refreshToken(final String refresh_token) {
        new Thread() {
            public void run() {
                String refresh_url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?"
                        + "appid="
                        + WX_APP_ID
                        + "&"
                        + "&" + "grant_type=refresh_token&" + "refresh_token=" + refresh_token;
                HttpGet getMethod = new HttpGet(refresh_url);
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpResponse response = httpClient.execute(getMethod);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(response.getEntity(), "utf-8");
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            String Access_token = jsonObject.getString("access_token");
                            String openid = jsonObject.getString("openid");
                            String refresh_token = jsonObject.getString("refresh_token");
                            SharedPreferences mySharedPreferences = getSharedPreferences(
                                    "Access_token", MODE_PRIVATE);
                            SharedPreferences.Editor editor = mySharedPreferences.edit();
                            editor.putString("Access_token", Access_token);
                            editor.putString("openid", openid);
                            editor.putString("refresh_token", refresh_token);
                            editor.commit();
                            getUserInfo(Access_token, openid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Subscribe
    public void onEvent(RegisterObject object) {
        Log("onEvent");
        isYanZhengMaModle = false;
        changeLoginModle(false);
        edit_mobile.setText(object.getPhone());
        edit_pwd.setText(object.getPwd());
        Login(object.getPhone(), object.getPwd(), false, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time of the last Back press that showed the exit hint. The starting value of 0 makes the
     * first press always show the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 1000 ms open the exit dialog. For example, presses at t and t+800
            // ms open it; a second press at t+1500 ms shows the hint again and restarts the
            // window.
            if ((System.currentTimeMillis() - exitTime) > 1000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                LoginOutDialog.OnSureClickListener lis = new LoginOutDialog.OnSureClickListener() {

                    @Override
                    public void getText(String text, int index) {
                        // Confirming finishes every activity tracked by AppManager, then ends the
                        // process.
                        AppManager.getAppManager().finishAllActivity();
                        System.exit(0);
                    }
                };
                Dialog dialog = new LoginOutDialog(this, lis, R.style.auth_dialog);
                dialog.setCancelable(true);
                dialog.show();
            }
            // Back is consumed in both branches, so this screen never closes through the default
            // Back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void upDateAuthCode() {
        // The popup asked for a new image, so the request is sent again with the "null" answer for
        // the current phone field.
        getAuthCode(edit_mobile.getText().toString().trim(), "null");
    }

    @Override
    public void confirmAuthCode(String input) {
        // An empty captcha answer is rejected locally; otherwise the typed answer is sent with the
        // current phone field.
        if (TextUtils.isEmpty(input)) {
            showToast("请输入图中验证内容");
        } else {
            getAuthCode(edit_mobile.getText().toString().trim(), input);
        }

    }

    @Override
    public void dismiss() {
        // Hides the keyboard the popup's input may have opened.
        hideSoftInput();
    }

    /**
     * An empty or null imageCode is sent as the string "null". The phone parameter shadows the
     * field of the same name. Each call opens its own non-cancelable progress dialog.
     */
    private void getAuthCode(final String phone, String imageCode) {
        DialogUtil.showProgressDialog_Uncancle(this);
        Call<BaseResponseModel<LoginGetPhoneCodeResult>> baseResponseModelCall = RetrofitManager.koclaService().gePhoneCodeResult(phone, "wdJin", TextUtils.isEmpty(imageCode) ? "null" : imageCode);
        baseResponseModelCall.enqueue(new CustomCallback<BaseResponseModel<LoginGetPhoneCodeResult>>() {
            @Override
            protected void onNetError() {
                showToast(getApplicationContext().getResources().getString(R.string.Server_busy));
                DialogUtil.dismissDialog_UnCancelable();
            }

            @Override
            public void onSuccess(Response<BaseResponseModel<LoginGetPhoneCodeResult>> response) {
                DialogUtil.dismissDialog_UnCancelable();
                BaseResponseModel<LoginGetPhoneCodeResult> body = response.body();
                LoginGetPhoneCodeResult data = body.data;
                // A reply with no data or an empty image code counts as "SMS sent" and starts the
                // countdown. A non-empty image code opens the captcha popup instead, and the
                // countdown does not start.
                if (data == null || TextUtils.isEmpty(data.getImageCode())) {//返回的数据为空 或者 是获取验证码 走启动定时器代码，
                    showToast("验证码已发送");
                    startAuthCodeTimer();
                } else {
                    LogUtils.e("UIFragmentActivity需要输入图形验证");
                    showAuthCodeDialog(data.getImageCode());
                }

            }

            @Override
            public void onFail(String message) {
                // For an unregistered number, RegisterActivity opens with the phone as an extra
                // when the field is not empty. For a wrong-captcha reply, a new request with
                // "null" follows at once and the server's message is shown.
                if (message.equals("该账号未注册，请前往备课神器或壹家教APP注册")) {
                    showToast("该账号未注册");
                    Intent intent_register = new Intent(LoginActivity.this, RegisterActivity.class);
                    if (!TextUtil.isEmpty(edit_mobile.getText().toString().trim())) {
                        intent_register.putExtra("phone", phone);
                    }
                    startActivity(intent_register);
                } else if (message.equals("验证码错误，请换一张再尝试")) {
                    getAuthCode(edit_mobile.getText().toString().trim(), "null");
                    showToast(message);
                } else {
                    showToast(message);
                }
                DialogUtil.dismissDialog_UnCancelable();
            }
        });
    }

}
