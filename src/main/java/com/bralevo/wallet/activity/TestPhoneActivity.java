/*
 * Verifies the logged-in user's phone by SMS code before a new payment password is set. Tapping
 * the code link starts a 60-second countdown and requests a code. Submitting a non-empty code
 * posts it, and a success response that carries a token opens SetPayPswActivity for a result,
 * passing that token and a "first" flag. When that screen returns RESULT_OK, this screen closes
 * too.
 */
package com.bralevo.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 验证手机号码
 */
public class TestPhoneActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView tv_getAuthCode,tv_title;
    private EditText et_msgCode;
    /**
     * This request code is passed to SetPayPswActivity and is the only one onActivityResult acts
     * on.
     */
    private static int req_code=1;
    private String token="";
    /**
     * Runs for 60000 ms and ticks every 1000 ms. Each tick shows the whole seconds left and keeps
     * the link disabled; for example, 45300 ms left shows 45. onFinish shows the retry text and
     * enables the link again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int k = (int) (millisUntilFinished / 1000);
            tv_getAuthCode.setText(k + "");
            tv_getAuthCode.setEnabled(false);
            tv_getAuthCode.setTextColor(getResources().getColor(R.color.wirte_80));
        }

        @Override
        public void onFinish() {
            tv_getAuthCode.setText("重新获取");
            tv_getAuthCode.setTextColor(getResources().getColor(R.color.white));
            tv_getAuthCode.setEnabled(true);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_test_phone);
        initView();
    }

    public void initView() {
        TextView textView = (TextView) findViewById(R.id.title_textView);
        textView.setText("验证手机号");
        findViewById(R.id.left_button).setOnClickListener(this);

        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_getAuthCode= (TextView) findViewById(R.id.tv_getAuthCode);
        et_msgCode= (EditText) findViewById(R.id.et_msgCode);
        tv_getAuthCode.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        LoginUser loginUser=app.getLoginUser();
        String phone=loginUser.getPhone();
        // Masks the phone number, keeping the first three and last four characters around "****".
        // For example, "12345678901" becomes "123****8901". The number must be non-null and at
        // least four characters long, or subSequence throws.
        tv_title.setText("绑定银行卡需要短信确认,验证码已发送至手机:"+phone.subSequence(0,3)+"****"+phone.subSequence(phone.length()-4,phone.length())+",请按提示操作。");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==req_code&&resultCode==RESULT_OK){
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_getAuthCode:
                getVerCode();
                break;
            case R.id.btn_next:
                if(TextUtils.isEmpty(et_msgCode.getText().toString())){
                    showToast("请输入手机验证码");
                }else{
                    testYanZhengMa();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // The countdown starts before the request, so the link stays disabled for 60 s whether or
        // not the request succeeds.
        countDownTimer.start();
        RequestParams params=new RequestParams();
        params.put("ruankoId",app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing",app.getLoginUser().getRuankoUserName());
        params.put("xiTongLaiYuan",0);
        LogUtils.i("手机找回密码获取验证码>>>  "+HttpUtil.URL_shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa+"?yongHuId="+app.getLoginUser().getRuankoUserId());
        NetUtils.doPost(mContext, HttpUtil.URL_shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa, params, new NetHttpCallBack() {
            @Override
            public void onOk(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Whatever the response code is, the server's message is shown as a toast.
                    jsonObject.optString("code");
                    String message=jsonObject.optString("message");
                   showToast(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg, Throwable e) {

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * 手机找回密码短信验证码
     */
    private void testYanZhengMa() {
        RequestParams params=new RequestParams();
        params.put("ruankoId",app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing",app.getLoginUser().getRuankoUserName());
        params.put("yanZhengMa",et_msgCode.getText().toString());
        params.put("xiTongLaiYuan",0);
        LogUtils.i("验证手机验证码>>>  "+HttpUtil.URL_YANZHENGSHOUJIZHAOHUIZHIFUMIMAYANZHENGMA+"?yongHuId="+app.getLoginUser().getRuankoUserId());
        NetUtils.doPost(mContext, HttpUtil.URL_YANZHENGSHOUJIZHAOHUIZHIFUMIMAYANZHENGMA, params, new NetHttpCallBack() {
            @Override
            public void onOk(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String code=jsonObject.optString("code");
                    String message=jsonObject.optString("message");
                    // The message is shown before the code is checked. So a success response with
                    // an empty token shows both the server message and the wrong-code toast.
                    showToast(message);
                    if ("1".equals(code)){
                        token=jsonObject.optString("token");
                        if(!TextUtils.isEmpty(token)){
                            Intent intent=new Intent(mContext, SetPayPswActivity.class);
                            intent.putExtra("first",true);
                            intent.putExtra("token",token);
                            // When SetPayPswActivity returns RESULT_OK under req_code,
                            // onActivityResult finishes this screen as well.
                            startActivityForResult(intent,req_code);
                        }else{
                            showToast("验证码不正确");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg, Throwable e) {

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }
}
