/*
 * Collects a transfer amount and remark for a recipient whose id, names, avatar and available
 * balance arrive as intent extras. Confirming validates the amount against that balance, stores it
 * as a two-decimal string and opens a six-digit payment password dialog. Entering the sixth digit
 * posts the transfer through getDataForNet. The response then opens the chat screen on success,
 * the wrong-password or locked dialog, or a toast, and the wrong-password dialog can reopen the
 * password prompt for the same amount.
 */
package com.bralevo.wallet.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.CircleImageView;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.ImageTools;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.FilterUtil;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.bralevo.wallet.widget.PasswordInputView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 转账页面
 */
public class TransferDetailsActivity extends UIFragmentActivity implements View.OnClickListener {
    private CircleImageView cir_touXiang;//头像
    private TextView tv_name;//显示姓名
    private EditText et_jine, et_addbeizhu;//金额,备注
    /**
     * Filled once in initView from intent extras and null if an extra is missing; keYongJinE is
     * the balance ceiling checked on confirm, and toYongHuMing is sent as the recipient name and
     * later passed to the chat screen as its userId.
     */
    private String xianShiMing, touXiangUrl, yongHuId, keYongJinE, toYongHuMing;
    /**
     * Empty until a valid amount is confirmed; onClick then stores it as a two-decimal string,
     * which the request and the retry path both reuse.
     */
    private String jinQian = "";//金额
    /**
     * Assigned from the six-character entry just before getDataForNet reads it into the request.
     */
    private String zhiFuMiMa;//支付密码
    /**
     * Replaced by a new dialog on every inputPswDialog call, so the dismiss calls inside its
     * listeners act on the most recently built one.
     */
    private AlertDialog inputPsWAlertDialog;//支付密码
    private AlertDialog pswErrorAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_transfer_details);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title_textView)).setText("转账");
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        cir_touXiang = (CircleImageView) findViewById(R.id.cir_touXiang);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_jine = (EditText) findViewById(R.id.et_jine);
        et_addbeizhu = (EditText) findViewById(R.id.et_addbeizhu);

        //设置最大字符限制
        et_addbeizhu.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), FilterUtil.FILTER_EMOJI});

        // The extra keys must match what the launching screen puts; keYongJinE must parse as a
        // number because onClick compares the amount against it.
        yongHuId = getIntent().getStringExtra("userId");
        xianShiMing = getIntent().getStringExtra("userName");
        touXiangUrl = getIntent().getStringExtra("avatar");
        keYongJinE = getIntent().getStringExtra("keYongJinE");
        toYongHuMing = getIntent().getStringExtra("toYongHuMing");

        tv_name.setText(xianShiMing);

        // The URL goes through StringUtils.validAvatar first; the same placeholder drawable is
        // used while loading, for an empty URL and on failure.
        ImageLoader.getInstance().displayImage(StringUtils.validAvatar(touXiangUrl), cir_touXiang,
                ImageTools.getFadeOptions(R.drawable.icon_demo2, R.drawable.icon_demo2, R.drawable.icon_demo2));
    }

    /**
     * 支付密码弹框
     */
    private void inputPswDialog(String first_title, String second_title, String change_text) {
        // A fresh dialog and view are built on each call, including the retry from the error
        // dialog, so no state from an earlier prompt carries over.
        inputPsWAlertDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sim_zhifu, null);
        TextView tv_first_title = (TextView) view.findViewById(R.id.tv_first_title);//第一个标题
        TextView tv_second_title = (TextView) view.findViewById(R.id.tv_second_title);//第二个标题
        TextView tv_change_text = (TextView) view.findViewById(R.id.tv_change_text);//显示金额
        ImageView imgExit = (ImageView) view.findViewById(R.id.img_exit);//关闭输入支付密码框

        PasswordInputView psw_input = (PasswordInputView) view.findViewById(R.id.psw_input);

        tv_first_title.setText(first_title);//请输入支付密码
        tv_second_title.setText(second_title);//向对方转账
        tv_change_text.setText(change_text);//￥445

        //关闭输入支付密码框
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsWAlertDialog.dismiss();
            }
        });

        //添加监听器
        psw_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The request fires as soon as the sixth character arrives; the password is saved
                // to zhiFuMiMa before getDataForNet runs because the request reads that field.
                if (s.length() == 6) {
                    closeSoftKey();
                    inputPsWAlertDialog.dismiss();
                    zhiFuMiMa = s.toString();
                    getDataForNet();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // Zero spacing lets the custom layout fill the dialog; the window attributes are changed
        // after show() so the soft keyboard stays visible for the password field.
        inputPsWAlertDialog.setView(view, 0, 0, 0, 0);
        inputPsWAlertDialog.setCancelable(true);
        inputPsWAlertDialog.show();
        Window window = inputPsWAlertDialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

        window.setAttributes(params);

    }

    /**
     * 支付密码输入错误弹框
     */
    private void pswErrorPswDialog(int type) {
        // type 0 is the wrong-password case with retry and forgot-password actions, and type 1 is
        // the locked case, where only a confirm button remains.
        pswErrorAlertDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhifu_error, null);

        ImageView img_icon_error = (ImageView) view.findViewById(R.id.img_icon_error);
        TextView tv_retry = (TextView) view.findViewById(R.id.tv_retry);//重试
        TextView tv_forget_psw = (TextView) view.findViewById(R.id.tv_forget_psw);//忘记密码
        TextView tv_note = (TextView) view.findViewById(R.id.tv_note);//提示信息

        // For type 1 the error icon and forgot-password link are hidden and the retry button
        // becomes a plain confirm.
        if (type == 1) {
            img_icon_error.setVisibility(View.GONE);
            tv_forget_psw.setVisibility(View.GONE);
            tv_retry.setText("确定");
            tv_note.setText("您连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请24小时后重试，或者联系示例客服400-000-0000。");
        }

        //重试
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    //结束
                    pswErrorAlertDialog.dismiss();

                } else {
                    // Retry reopens the password prompt with the already formatted jinQian, so the
                    // amount cannot change without going back through onClick.
                    inputPswDialog("请输入支付密码", "向" + xianShiMing + "转账", "￥" + jinQian);
                    pswErrorAlertDialog.dismiss();
                }
            }
        });

        //忘记密码
        tv_forget_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forgot-password leaves for TestPhoneActivity and closes this dialog; the
                // transfer screen itself stays open.
                startActivity(new Intent(mContext, TestPhoneActivity.class));
                pswErrorAlertDialog.dismiss();
            }
        });

        pswErrorAlertDialog.setView(view, 0, 0, 0, 0);
        pswErrorAlertDialog.setCancelable(true);
        pswErrorAlertDialog.show();

    }

    private void getDataForNet() {
        RequestParams params = new RequestParams();
        // Sender id and name come from the logged-in user; the remark is read from its field now,
        // at send time, not when the amount was confirmed.
        params.put("fromRuankoId", app.getLoginUser().getRuankoUserId());
        params.put("fromYongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("toRuankoId", yongHuId);
        params.put("toYongHuMing", toYongHuMing);
        params.put("zhiFuMiMa", zhiFuMiMa);
        params.put("jinQian", jinQian);
        params.put("beiZhu", et_addbeizhu.getText().toString());
        params.put("xiTongLaiYuan", 0);

        LogUtils.i("转账>>>  " + HttpUtil.URL_APPZHUANZHANG);
        DialogUtil.showProgressDialog(this);
        // The progress dialog shown above is dismissed in both onOk and onFail; onFail shows no
        // message to the user.
        NetUtils.doPost(mContext, HttpUtil.URL_APPZHUANZHANG, params, new NetHttpCallBack() {
            @Override
            public void onOk(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    String message = object.optString("message");

                    // The response code is compared as a string, so a numeric or string "1" in the
                    // JSON both match through optString.
                    if ("1".equals(code)) {
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        // The chat screen receives the recipient's name toYongHuMing as its
                        // userId, not yongHuId, plus the amount for display; this screen then
                        // finishes.
                        intent.putExtra("userId", toYongHuMing);
                        intent.putExtra("xianShiMing", xianShiMing);
                        intent.putExtra("touXiangUrl", touXiangUrl);
                        intent.putExtra("jinQian", jinQian);
                        startActivity(intent);
                        AppManager.getAppManager().finishActivity();

                    } else if ("-60".equals(code)) { //支付密码错误
                        pswErrorPswDialog(0);

                    } else if ("-50".equals(code)) {//3次错误后，锁定状态
                        pswErrorPswDialog(1);

                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every branch, including a JSON parse failure caught above, so the
                // progress dialog never stays up after a response.
                DialogUtil.dismissDialog();

            }

            @Override
            public void onFail(String json, Throwable error) {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;

            case R.id.btn_ok:
                String money = et_jine.getText().toString().trim();
                // Checks run in order: empty, then a leading dot such as ".5", then a zero value
                // such as "0.00", before any decimal formatting.
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入金额");
                } else if (money.startsWith(".")) {
                    showToast("请输入正确的金额");
                } else if (Double.parseDouble(money) == 0) {
                    showToast("金额不能为0");
                } else {
                    // A trailing dot is padded, e.g. "12." becomes "12.0", so the split below has
                    // a fraction part to measure.
                    if (money.endsWith(".")) {
                        money = money + "0";
                    }

                    // At most two decimals are allowed: "3.45" passes, while "3.456" splits to a
                    // three-character fraction and is rejected.
                    if (money.contains(".")) {
                        String[] str = money.split("\\.");
                        if (str[1].length() > 2) {
                            showToast("请输入正确的金额");
                            return;
                        }
                    }

                    //验证可用金额
                    if (Double.parseDouble(money) > Double.parseDouble(keYongJinE)) {
                        // Only an amount strictly above keYongJinE is refused, e.g. 100.5 against
                        // 100; an amount equal to the balance passes.
                        showToast("转账金额不能大于账户余额");
                        return;
                    }
                    double cache_jinQian = Double.parseDouble(money);
                    // Locale.US keeps a dot as the decimal separator in the sent amount, e.g.
                    // "12.0" becomes "12.00" and "5" becomes "5.00".
                    jinQian = String.format(Locale.US, "%.2f", cache_jinQian);
                    inputPswDialog("请输入支付密码", "向" + xianShiMing + "转账", "￥" + jinQian);
                }

                break;
        }
    }
}
