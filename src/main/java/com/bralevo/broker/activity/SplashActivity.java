/*
 * Launch screen that shows a splash image and, on each resume, schedules a delayed jump: to the
 * guide on first run, otherwise to the auto-login path. Auto-login reads the stored
 * "ruankoUserName". If a name is present, two logins run in sequence: the free login through
 * HttpUtil, then the Retrofit loginKocla call. Only after both succeed are the messaging and
 * location services started and HomeActivity opened. A failure at either step dismisses the
 * blocking progress dialog and falls back to LoginActivity, and key presses are swallowed
 * meanwhile.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.R;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.Services.HXLoginService;
import com.bralevo.broker.Services.LocationService;
import com.bralevo.broker.bean.KoclaLoginInfo;
import com.bralevo.broker.bean.KoclaLoginModle;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.net.api.CustomCallback;
import com.bralevo.broker.net.api.RetrofitManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.ImageUtils;
import com.bralevo.broker.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 启动界面
 */
public class SplashActivity extends UIFragmentActivity {

    /**
     * These are the message codes mHandler switches on. They are sent delayed from init().
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    // 延迟3秒
    private static final long SPLASH_DELAY_MILLIS = 3000;

    /**
     * Preferences file holding the "isFirstIn" flag.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";

    @BindView(R.id.image)
    ImageView mImage;

    /**
     * Stays true when the stored key is missing, which selects the guide path.
     */
    boolean isFirstIn = false;

    /**
     * Handler:跳转至不同页面
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // GO_HOME leads to the auto-login decision and GO_GUIDE to the guide. Any other what
            // value is ignored.
            switch (msg.what) {
                case GO_HOME:
                    goLogin();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bralevo.shop.mobile.broker.R.layout.splash);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bitmap splashBitmap = ImageUtils.readBitmap(this, com.bralevo.shop.mobile.broker.R.drawable.broker_splash);
        mImage.setImageBitmap(splashBitmap);
        // If the activity is not the task root and was started by the launcher's MAIN intent, the
        // app is already running beneath it, so this copy finishes instead of showing a second
        // splash.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                AppManager.getAppManager().finishActivity();
                return;
            }
        }

    }

    /**
     * A returning user is routed after 1000 ms, while a first run waits SPLASH_DELAY_MILLIS (3000
     * ms) before the guide.
     */
    private void init() {
        SharedPreferences preferences = getSharedPreferences(
                SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);

        if (!isFirstIn) {
            // 1秒后跳转到首页
            mHandler.sendEmptyMessageDelayed(GO_HOME, 1000);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);

        }

    }

    /**
     * 跳转至引导页，并关闭自己的Activity
     */
    private void goGuide() {
        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
        startActivity(intent);
        AppManager.getAppManager().finishActivity();
    }

    private void goLogin() {
        SharedPreferences mySharedPreferences = getSharedPreferences("UserInfo",
                MODE_PRIVATE);
        // An empty name sends the user to the login screen. This happens when no name was ever
        // stored, or when SettingActivity blanked it on logout.
        String userName = mySharedPreferences.getString("ruankoUserName", "");

        if(!StringUtils.isEmpty(userName)) {
            Login(userName);
        }else{
            gotoLoginPage();
        }
    }


    /**
     *登录初始化
     */
    private void Login(String userName) {
        // The uncancelable dialog stays up across both logins. On success it is dismissed only
        // after HomeActivity starts inside loginKocla.
        DialogUtil.showProgressDialog_Uncancle(this);
        RequestParams params = new RequestParams();
        params.put("userName", userName);
        params.put("from", "2");
        params.put("fromApp","0");

        HttpUtil.startHttp(this, HttpUtil.URL + "user2_1_0/login/free", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                // Only code "0" counts as success. Its "data" field is a JSON string that is
                // parsed a second time here.
                if (code.equals("0")) {
                    String data = obj.optString("data");
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        String avatar = dataJson.optString("avatar");
                        String name = dataJson.optString("name");
                        String phone = dataJson.optString("phone");
                        String brokerId = dataJson.optString("aId");
                        String ruankoUserId = dataJson.optString("ruankoUserId");
                        String ruankoUserName = dataJson.optString("ruankoUserName");
                        String huanxinID = dataJson.optString("huanxinID");
                        String registerPhone = dataJson.optString("registerPhone");
                        int identityVerifyState = dataJson.optInt("idcardstate");//0未认证，1认证
                        // hasDistrict is taken as true whenever the "district" key is present in
                        // the data.
                        boolean hasDistrict = dataJson.has("district") && dataJson.getString("district") != null ?
                                true : false;//0无管辖权，1有管辖权


                        LoginUser loginUser = new LoginUser(ruankoUserId, ruankoUserName, brokerId, avatar, name, phone, registerPhone ,huanxinID, identityVerifyState,hasDistrict);

                        // The user is stored on the application before the second login, so it is
                        // already available when HomeActivity opens.
                        app.setLoginUser(loginUser);
                        //umeng统计注册
                        MobclickAgent.onProfileSignIn(userName);
                        // The progress dialog is left open here because loginKocla decides the
                        // final screen.
                        loginKocla(userName);
                    }catch (JSONException e) {
                        // A malformed data payload dismisses the dialog and falls back to the
                        // login screen, the same as a rejected login.
                        e.printStackTrace();
                        DialogUtil.dismissDialog_UnCancelable();
                        gotoLoginPage();
                    }
                } else {
                    DialogUtil.dismissDialog_UnCancelable();
                    String msg = obj.optString("msg");
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    gotoLoginPage();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog_UnCancelable();
                gotoLoginPage();
            }
        });
    }

    private void loginKocla(String userName) {
        // Builds the request body from the same user name plus fixed values and enqueues it
        // asynchronously.
        Call<BaseResponseModel<KoclaLoginInfo>> baseCallModelCall = RetrofitManager.koclaService()
                .postLoginKoclaCenter(new KoclaLoginModle(userName, "2", "wdJin", "Android"));
        baseCallModelCall.enqueue(new CustomCallback<BaseResponseModel<KoclaLoginInfo>>(){
            @Override
            protected void onNetError() {
                DialogUtil.dismissDialog_UnCancelable();// dismiss
                gotoLoginPage();
            }

            @Override
            public void onSuccess(Response<BaseResponseModel<KoclaLoginInfo>>respsonse) {
                // The returned data is stored before the services start, so they run with it
                // already set.
                app.setKoclaLoginInfo(respsonse.body().data);

                /**启动环信登录服务 */
                  startService(new Intent(SplashActivity.this, HXLoginService.class));
                /**启动定位服务 */
                  startService(new Intent(SplashActivity.this, LocationService.class));
                // Navigation is posted to the UI thread. HomeActivity starts first, then the
                // dialog is dismissed and the splash finishes.
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(intent);
                        DialogUtil.dismissDialog_UnCancelable();
                        finish();

                    }
                });
            }

            @Override
            public void onFail(String message) {
                DialogUtil.dismissDialog_UnCancelable();// dismiss
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                gotoLoginPage();

            }
        });
    }


    /**
     * This is the common fallback for every failure. It opens LoginActivity with the slide-in
     * animation and finishes the splash.
     */
    private void gotoLoginPage() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(com.bralevo.shop.mobile.broker.R.anim.base_slide_right_in,
                com.bralevo.shop.mobile.broker.R.anim.base_slide_remain);
        AppManager.getAppManager().finishActivity();
    }

    /**
     * 屏蔽返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return true, so the back key and every other key reaching this method are
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scheduling happens on every resume, not only the first one.
        init();
    }
}
