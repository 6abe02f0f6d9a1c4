/*
 * Second registration step: shows the phone number passed in, checks the password and its
 * confirmation, and posts them to the register endpoint. On success it closes itself and posts the
 * phone and password through EventBus; code -999 opens the login screen instead.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.broker.bean.EventBusBean.RegisterObject;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.EnableDelayUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 注册设置密码
 */
public class Register2Activity extends UIFragmentActivity implements View.OnClickListener {
    private Button left_button;
    private EditText register2_edit_pwd, register2_edit_pwd_verify;
    private LinearLayout register2_linear_next;
    private TextView title_textView, number_registe;
    /**
     * Read from the "phone" extra; it stays null when that extra is missing and is then shown and
     * sent as it stands.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register2);

        initView();
    }

    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("phone")) {
            phone = bundle.getString("phone");
        }
        title_textView = findViewById(R.id.title_textView);
        title_textView.setText("设置密码");

        number_registe = findViewById(R.id.number_registe);
        number_registe.setText(phone);

        left_button = findViewById(R.id.left_button);
        register2_edit_pwd = findViewById(R.id.register2_edit_pwd);
        register2_edit_pwd_verify = findViewById(R.id.register2_edit_pwd_verify);
        register2_linear_next = findViewById(R.id.register2_linear_next);

        left_button.setOnClickListener(this);
        register2_linear_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.register2_linear_next:
                // Called before any check, so it and hideSoftInput run even when validation stops
                // the click.
                EnableDelayUtil.setDelayed(register2_linear_next);
                hideSoftInput();
                // 判断是否联网
                if (!CommonUtils.isNetWorkConnected(Register2Activity.this)) {
                    Toast.makeText(Register2Activity.this, "网络不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in order and stop at the first failure: network, empty, length, the
                // StringUtils rules and emoji, then the confirmation.
                String pwd = register2_edit_pwd.getText().toString().trim();
                if (StringUtils.isEmpty(pwd)){
                    ToastUtil.show("密码不能为空");
                    return;
                }
                // Length is counted after trimming; for example, "abc12" has 5 characters and is
                // rejected here.
                if(pwd.length() < 6 || pwd.length() > 20) {
                    ToastUtil.show("请输入6-20位的密码");
                    return;
                }
                if(!StringUtils.pswContainsString(pwd)) {
                    ToastUtil.show("密码必须是字母+数字组合");
                    return;
                }
                if (StringUtils.containsEmoji(pwd)) {
                    showToast("请不要输入特殊字符");
                    return;
                }

                if (!StringUtils.ispwd(pwd)) {
                    showToast("密码请输入字母和数字组合");
                    return;
                }
                // The confirmation is trimmed too, so surrounding spaces on either field cause no
                // mismatch.
                if (!pwd.equals(register2_edit_pwd_verify.getText().toString().trim())) {
                    showToast("两次密码输入不一致，请重新输入");
                    return;
                }
                // The trimmed password is the one registered and later posted in the event.
                register(pwd);

                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    public void register(final String pwd) {
        // Both callbacks dismiss this dialog before anything else is shown.
        DialogUtil.showProgressDialog(Register2Activity.this);
        RequestParams params = new RequestParams();
        params.put("tel", phone);
        params.put("pwd", pwd);
        params.put("role", "16");
        HttpUtil.startHttp(mContext, HttpUtil.URL + "register2_1_0/register", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // code is read as a string and compared with "0" and "-999".
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                DialogUtil.dismissDialog();
                if (code.equals("0")) {
                    showToast(msg);

                    // Success closes this screen and then posts RegisterObject carrying the phone
                    // and the same password.
                    AppManager.getAppManager().finishActivity();
                    EventBus.getDefault().post(new RegisterObject(phone, pwd));
                } else if (code.equals("-999")) {
                    // -999 starts LoginActivity without closing this screen.
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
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
}
