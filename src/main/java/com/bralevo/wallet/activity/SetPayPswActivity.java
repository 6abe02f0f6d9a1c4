/*
 * Runs a payment-password screen in three steps on one PasswordInputView: `step` 0 takes the
 * current password and checks it with the server, step 1 takes a new password, and step 2 takes it
 * again and posts it if both entries match. The intent extra "first" skips step 0. With "first", a
 * non-empty "token" extra sends the final post through getPsw, otherwise through setPayPsw;
 * without "first", xiuGaiPayPsw sends the old and new passwords together. Each request carries the
 * login user's id and name plus xiTongLaiYuan 0. A reply code of "1" closes the screen; other
 * codes send the final posts back to step 1.
 */
package com.bralevo.wallet.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.bralevo.wallet.widget.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码
 */
public class SetPayPswActivity extends UIFragmentActivity implements View.OnClickListener {
    private PasswordInputView psw_input;
    private Button btn_tijiao;

    private boolean first = false;
    private String token;
    /**
     * Current stage: 0 is old-password entry, 1 is new-password entry, 2 is confirmation. onClick
     * dispatches on it, and the server callbacks move it forward or back to 1.
     */
    private int step = 0;
    private TextView tv_title;
    private TextView title;

    /**
     * Kept from step 0 so step 2 can send it with the new password; it stays set when a change
     * request fails and the flow returns to step 1.
     */
    private String oldPsw;
    private String newPsw;
    private String newPsw2;

    /**
     * Assigned from builder.show() in creatDialog, so the dialog's button listeners, which run
     * only after that assignment, dismiss the dialog that is showing.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_set_paypsw);
        initView();
    }

    public void initView() {
        title = (TextView) findViewById(R.id.title_textView);
        title.setText("修改支付密码");
        findViewById(R.id.left_button).setOnClickListener(this);
        psw_input = (PasswordInputView) findViewById(R.id.psw_input);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        btn_tijiao.setOnClickListener(this);
        // Read after the views are bound so the first-time branch can overwrite the title set
        // above; with no extra, the flag is false and the screen starts at step 0.
        first = getIntent().getBooleanExtra("first", false);
        token = getIntent().getStringExtra("token");
        if (first) {
            psw_input.setText("");
            title.setText("设置支付密码");
            tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
            step = 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // Once past step 0, back asks for confirmation through creatDialog instead of
                // leaving, so typed passwords are not dropped silently.
                if (step == 1 || step == 2) {
                    creatDialog();
                } else if (step == 0) {
                    AppManager.getAppManager().finishActivity();
                }
                break;
            case R.id.btn_tijiao:
                switch (step) {
                    case 0://旧密码
                        oldPsw = psw_input.getText().toString();
                        // Any input of six or more characters passes; shorter input only shows a
                        // toast and stays at step 0. The step advances only in heDuiPayPsw's
                        // success callback, so tapping again before the reply sends another check.
                        if (oldPsw.length() >= 6) {
                            heDuiPayPsw(oldPsw);//核对旧密码
                        } else {
                            showToast("请输入6位数密码");
                        }
                        break;
                    case 1://设置新密码
                        newPsw = psw_input.getText().toString();
                        // Step 1 makes no request: it stores the entry, clears the field, changes
                        // the prompt and button text, and moves to confirmation.
                        if (newPsw.length() >= 6) {
                            psw_input.setText("");
                            tv_title.setText("请再次填写以确认密码");
                            step = 2;
                            btn_tijiao.setText("完成");
                        } else {
                            showToast("请输入6位数新密码");
                        }
                        break;
                    case 2://确认新密码
                        newPsw2 = psw_input.getText().toString();
                        if (newPsw2.length() >= 6) {
                            // Example: newPsw "123456" and newPsw2 "123457" are not equal, so the
                            // flow rewinds to step 1 with the field cleared and the button text
                            // reset, and newPsw is overwritten on the next entry.
                            if (newPsw.equals(newPsw2)) {//两次密码相同
                                if(first){
                                    if(TextUtils.isEmpty(token)) {
                                        // An empty or absent token means a first-time set; a token
                                        // from the intent selects the request that takes the
                                        // token.
                                        setPayPsw(newPsw);
                                    }else{
                                        getPsw(newPsw,token);
                                    }
                                }else {
                                    xiuGaiPayPsw(oldPsw, newPsw);
                                }
                            } else {//两次密码不同
                                showToast("两次密码输入不一致");
                                step = 1;
                                psw_input.setText("");
                                tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
                                btn_tijiao.setText("提交");
                            }
                        } else {
                            showToast("请输入6位数新密码");
                        }
                        break;
                }
                break;
        }
    }

    //手机号找回钱包支付密码第二步
    private void getPsw(String xinZhiFuMiMa, String token) {
        // Posts the token with the new password. On code "1" it sets RESULT_OK before finishing so
        // the starting screen can read the outcome; any other code shows the server message and
        // restarts at step 1.
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("token", token);
        params.put("xinZhiFuMiMa", xinZhiFuMiMa);
        params.put("xiTongLaiYuan", 0);
        LogUtils.i("手机找回支付密码>>>  " + HttpUtil.URL_SHOUJIZHAOHUIZHIFUMIMATWO +
                "?yongHuId=" + app.getLoginUser().getRuankoUserId());
        NetUtils.doPost(mContext, HttpUtil.URL_SHOUJIZHAOHUIZHIFUMIMATWO, params, new NetHttpCallBack() {
            @Override
            public void onOk(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // A reply with no code field gives an empty string from optString and takes
                    // the else branch; a body that is not JSON throws JSONException, which is only
                    // printed, leaving step and input unchanged.
                    if ("1".equals(code)) {
                        showToast(message);
                        setResult(RESULT_OK);
                        AppManager.getAppManager().finishActivity();
                    } else {
                        showToast(message);
                        // Same reset as a confirmation mismatch, so the user enters and confirms a
                        // new password again without leaving the screen.
                        step = 1;
                        psw_input.setText("");
                        tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
                        btn_tijiao.setText("提交");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String json, Throwable throwable) {

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }

    //设置支付密码
    private void setPayPsw(String zhiFuMiMa) {
        // Used for a first-time set without a token; posts the new password alone, under a
        // different parameter name from the change request.
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("zhiFuMiMa", zhiFuMiMa);
        params.put("xiTongLaiYuan", 0);
        LogUtils.i("设置支付密码>>>  " + HttpUtil.URL_SHEZHIZHIFUMIMA);
        NetUtils.doPost(mContext, HttpUtil.URL_SHEZHIZHIFUMIMA, params, new NetHttpCallBack() {
            @Override
            public void onOk(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if ("1".equals(code)) {
                        showToast(message);
                        // Static flag on KoClaWalletActivity set before finishing, so that
                        // activity can tell a password now exists without a result code.
                        KoClaWalletActivity.mimaOk = true;
                        AppManager.getAppManager().finishActivity();
                    } else {
                        showToast(message);
                        step = 1;
                        psw_input.setText("");
                        tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
                        btn_tijiao.setText("提交");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String json, Throwable throwable) {

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }

    //修改支付密码
    private void xiuGaiPayPsw(String jiuZhiFuMiMa, String xinZhiFuMiMa) {
        // Sends the password verified in step 0 together with the new one. Success finishes
        // without a result code or flag; failure returns to step 1 and keeps oldPsw for the next
        // try.
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("jiuZhiFuMiMa", jiuZhiFuMiMa);
        params.put("xinZhiFuMiMa", xinZhiFuMiMa);
        params.put("xiTongLaiYuan", 0);
        LogUtils.i("修改支付密码>>>  " + HttpUtil.URL_XIUGAIZHIFUMIMA +
                "?yongHuId=" + app.getLoginUser().getRuankoUserId());
        NetUtils.doPost(mContext, HttpUtil.URL_XIUGAIZHIFUMIMA, params, new NetHttpCallBack() {
            @Override
            public void onOk(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if ("1".equals(code)) {
                        showToast(message);
                        AppManager.getAppManager().finishActivity();
                    } else {
                        showToast(message);
                        // Rewinding to step 1 rather than 0 keeps the old password already
                        // checked, so only the new one is entered again.
                        step = 1;
                        psw_input.setText("");
                        tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
                        btn_tijiao.setText("提交");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String json, Throwable throwable) {

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }

    //核对支付密码
    private void heDuiPayPsw(String zhiFuMiMa) {
        // Checks the typed current password. Success only moves to step 1 and updates the texts;
        // nothing is changed on the server until step 2.
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("zhiFuMiMa", zhiFuMiMa);
        params.put("xiTongLaiYuan", 0);
        LogUtils.i("核对支付密码>>>  " + HttpUtil.URL_HEDUIZHIFUMIMA +
                "?yongHuId=" + app.getLoginUser().getRuankoUserId());
        NetUtils.doPost(mContext, HttpUtil.URL_HEDUIZHIFUMIMA, params, new NetHttpCallBack() {
            @Override
            public void onOk(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if ("1".equals(code)) {
                        // Clears the field so the verified old password is not carried into the
                        // new-password entry.
                        psw_input.setText("");
                        title.setText("设置支付密码");
                        tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
                        step = 1;
                    } else {
                        // On a failed check only the message is shown; step stays 0 and the typed
                        // digits stay in the field.
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String json, Throwable throwable) {
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }
        });
    }

    /**
     * 提示dialog
     */
    private void creatDialog() {
        // Builds the confirm-to-leave dialog from a custom layout, so its cancel and confirm
        // actions come from the layout's text views, not from builder buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_del_friend, null);

        builder.setView(view);

        TextView dialog_del_friend_title = (TextView) view.findViewById(R.id.dialog_del_friend_title);
        TextView dialog_fbcg_cancel = (TextView) view.findViewById(R.id.dialog_del_friend_cancel);
        TextView dialog_fbcg_sure = (TextView) view.findViewById(R.id.dialog_del_friend_sure);
        dialog_del_friend_title.setText("是否放弃修改支付密码？");
        dialog_fbcg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        dialog_fbcg_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Dismisses first, then finishes, so the dialog is not left attached to a closing
                // activity.
                AppManager.getAppManager().finishActivity();
            }
        });
        // Each call builds and shows a new dialog and replaces the field, so the listeners always
        // act on the latest one.
        alertDialog = builder.show();
    }
}
