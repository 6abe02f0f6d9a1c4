/*
 * A withdrawal screen. It shows the total and available balances passed in by the caller, loads
 * the user's bank card from the server, and lets the user bind or pick a card. It then checks the
 * typed amount, asks for a six-digit payment password, has the server verify it, and finally
 * submits the withdrawal and opens a detail screen. Card data reaches the shared card fields from
 * getNetData or onActivityResult. tixian stores the formatted amount in jinQian before it opens
 * the password dialog, and the verification callback in heDuiPayPsw reads jinQian back when it
 * submits or retries.
 */
package com.bralevo.wallet.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.bralevo.wallet.widget.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Serves as its own click listener for the back button, the card row, the "all" link and the
 * submit button; the card fields hold whichever card is currently chosen and are sent as-is with
 * the withdrawal.
 */
public class MeTiXianActivity extends UIFragmentActivity implements View.OnClickListener{


    private EditText et_tixianjine;
    private Intent intent;
    private String yinHangKaMingCheng = "";//开户银行或名称
    private String yinHangKaHuMing = ""; //银行户名
    private String yinHangKaHao = "";//银行卡号
    /**
     * Empty means no card is chosen: onClick then opens binding instead of selection, and tixian
     * refuses to go on while this, the bank name or the card number is empty.
     */
    private String yongHuYinHangKaId = "";//用户银行卡Id
    private String kaiHuZhiHangMingCheng = "";
    private String shenFenZhengHaoMa = "";
    private TextView tv_yinhang;
    private TextView tv_keyong_money;
    private TextView tv_acount_money;
    /**
     * Balances taken from the launching Intent as strings; keYongYuE is the available amount that
     * tixian compares against and that the "all" link copies into the amount field.
     */
    private String zongJinENew;
    private String keYongYuE;
    /**
     * Created lazily by showDialog_tixian and set back to null by dismissDialog_tixian, so each
     * submission builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Holds the current password dialog so the close icon and the six-digit watcher can dismiss
     * it; each inputPswDialog call replaces it.
     */
    private AlertDialog inputPsWAlertDialog;
    private Spanned text;
    /**
     * Holds the current password-error dialog so its own buttons can dismiss it.
     */
    private AlertDialog pswErrorAlertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();

        setContentView(R.layout.activity_metixian);

        // initView must run before getNetData, because the card request's callback writes into
        // tv_yinhang, which initView looks up.
        initView();
        getNetData();
    }


    public void initView() {
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("提现");
        findViewById(R.id.left_button).setOnClickListener(this);
        tv_yinhang = (TextView) findViewById(R.id.tv_yinhang);

        tv_keyong_money = (TextView) findViewById(R.id.tv_keyong_money);
        tv_acount_money = (TextView) findViewById(R.id.tv_acount_money);
        et_tixianjine = (EditText) findViewById(R.id.et_tixianjine);


        findViewById(R.id.ll_chuxuka).setOnClickListener(this);
        findViewById(R.id.tv_all_tixian).setOnClickListener(this);
        findViewById(R.id.btn_tixian).setOnClickListener(this);
        zongJinENew = this.getIntent().getStringExtra("zongJinENew");
        keYongYuE = this.getIntent().getStringExtra("keYongYuE");

        // When an extra is absent, the field stays null and the label shows "0" instead.
        tv_acount_money.setText(zongJinENew == null ? "0" : zongJinENew);
        tv_keyong_money.setText(keYongYuE == null ? "0" : keYongYuE);

    }



    /**
     * Builds the password dialog with two title lines and an amount line; once six characters are
     * typed it hides the keyboard, closes itself and hands the password to heDuiPayPsw.
     */
    private void inputPswDialog(String first_title, String second_title, String change_text){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sim_zhifu, null);
        TextView tv_first_title = (TextView) view.findViewById(R.id.tv_first_title);
        TextView tv_second_title = (TextView) view.findViewById(R.id.tv_second_title);
        TextView tv_change_text = (TextView) view.findViewById(R.id.tv_change_text);
        ImageView imgExit = (ImageView) view.findViewById(R.id.img_exit);
        PasswordInputView psw_input = (PasswordInputView) view.findViewById(R.id.psw_input);

        tv_first_title.setText(first_title);//第一行标题
        tv_second_title.setText(second_title);//第二行标题
        tv_change_text.setText(change_text);//金额

        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPsWAlertDialog.dismiss();
            }
        });

        psw_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts when the length becomes exactly six; only a masked placeholder is logged,
                // while the real characters go to heDuiPayPsw.
                if (s.length() == 6){
                    LogUtils.i("密码: ******");
                    //判断对错
                    closeSoftKey();
                    inputPsWAlertDialog.dismiss();
                    heDuiPayPsw(s.toString());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        builder.setView(view);
        builder.setCancelable(true);
        // show() returns the dialog, so its window can be adjusted afterwards; the field is
        // assigned before any listener can fire.
        inputPsWAlertDialog = builder.show();
        Window window = inputPsWAlertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Keeps the soft keyboard open so the password can be typed right away.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;//设置输入框可见
        window.setAttributes(params);

    }

    /**
     * Type 1 is the locked case sent for server code "-50": the icon and "forgot" link are hidden
     * and the button only closes the dialog. Any other type is a retry: the button reopens the
     * password dialog with the same amount, and "forgot" opens TestPhoneActivity.
     */
    private void pswErrorPswDialog(int type, String jinE){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhifu_error, null);
        ImageView img_icon_error = (ImageView) view.findViewById(R.id.img_icon_error);
        TextView tv_retry = (TextView) view.findViewById(R.id.tv_retry);
        TextView tv_forget_psw = (TextView) view.findViewById(R.id.tv_forget_psw);
        TextView tv_note = (TextView) view.findViewById(R.id.tv_note);
        if (type == 1){
            img_icon_error.setVisibility(View.GONE);
            tv_forget_psw.setVisibility(View.GONE);
            tv_retry.setText("确定");
            tv_note.setText("您连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请24小时后重试，或者联系示例客服400-000-0000。");
        }

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1){
                    pswErrorAlertDialog.dismiss();
                }else{
                    inputPswDialog("请输入支付密码", "提现", "￥" + jinE);
                    pswErrorAlertDialog.dismiss();
                }
            }
        });
        tv_forget_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去找回支付密码页面
                startActivity(new Intent(mContext, TestPhoneActivity.class));
                pswErrorAlertDialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        pswErrorAlertDialog = builder.show();

    }

    /**
     * Fetches the user's card. Code "0" fills every card field from "data" and shows the bank name
     * with "lastNum", so lastNum "1234" gives "name(1234)". Code "-1" clears the card, and any
     * other code shows "msg". The progress dialog is dismissed in both callbacks.
     */
    private void getNetData() {
        DialogUtil.showProgressDialog(this);

        RequestParams params = new RequestParams();
        HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/getCard", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                Log.d("ZJM", obj.optString("code"));
                DialogUtil.dismissDialog();
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (code.equals("0")) {
                    JSONObject json = obj.optJSONObject("data");
                    yongHuYinHangKaId = json.optString("id");
                    yinHangKaMingCheng = json.optString("yinHangMingCheng");
                    yinHangKaHuMing = json.optString("yinHangKaHuMing");
                    yinHangKaHao = json.optString("yinHangKaHao");
                    kaiHuZhiHangMingCheng = json.optString("kaiHuZhiHangMingCheng");
                    shenFenZhengHaoMa = json.optString("shenFenZhengHaoMa");
                    String yinHangKaHaoWeiShu = json.optString("lastNum");
                    tv_yinhang.setText(yinHangKaMingCheng + "(" + yinHangKaHaoWeiShu + ")");
                } else if (code.equals("-1")) {
                    // Code "-1" is treated as having no card, as after the selector's "add card".
                    showNoCard();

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


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also asks AppManager to finish the activity after the default back handling, as the
        // title back button does.
        AppManager.getAppManager().finishActivity();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tixian:
                tixian();


                break;

            // With no card id the user is sent to bind one (request 65); otherwise to the card
            // selector (request 64). onActivityResult tells the two apart by these codes.
            case R.id.ll_chuxuka:
                if (TextUtils.isEmpty(yongHuYinHangKaId)) {
                    intent = new Intent(mContext, BangDingYinHangActivity.class);
                    intent.putExtra("yongHuYinHangKaId", yongHuYinHangKaId);
                    startActivityForResult(intent, 65);
                } else {
                    intent = new Intent(mContext, SelectChuXuKaActivity.class);
                    intent.putExtra("yongHuYinHangKaId", yongHuYinHangKaId);
                    startActivityForResult(intent, 64);
                }
                break;
            case R.id.tv_all_tixian:
                // Copies the available balance into the field and runs the same checks as the
                // submit button, so the whole balance is withdrawn.
                et_tixianjine.setText(keYongYuE);
                tixian();
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /** Shows "添加储蓄卡" and forgets the card, so tixian asks the user to choose one. */
    private void showNoCard() {
        tv_yinhang.setText("添加储蓄卡");
        yinHangKaHao = "";
        yinHangKaHuMing = "";
        yinHangKaMingCheng = "";
        yongHuYinHangKaId = "";
        kaiHuZhiHangMingCheng = "";
        shenFenZhengHaoMa = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 65) {
            getNetData();
        } else if (resultCode == RESULT_OK && requestCode == 64) {
            if (data.getIntExtra("type", 0) == 0) {
                //点击添加储蓄
                showNoCard();

            } else if (data.getIntExtra("type", 0) == 1) {
                //刷新界面
                getNetData();
            } else if (data.getIntExtra("type", 0) == 2) {
                //点击列表选项
                yinHangKaHao = data.getStringExtra("yinHangKaHao");
                yinHangKaMingCheng = data.getStringExtra("yinHangKaMingCheng");
                yinHangKaHuMing = data.getStringExtra("yinHangKaHuMing");
                yongHuYinHangKaId = data.getStringExtra("yongHuYinHangKaId");
                kaiHuZhiHangMingCheng = data.getStringExtra("kaiHuZhiHangMingCheng");
                shenFenZhengHaoMa = data.getStringExtra("shenFenZhengHaoMa");
                // The label shows the bank name plus the card number's last four digits, e.g. a
                // number ending in "1234" gives "name(1234)".
                tv_yinhang.setText(data.getStringExtra("yinHangKaMingCheng") + "(" + yinHangKaHao.substring(yinHangKaHao.length() - 4, yinHangKaHao.length()) + ")");

            }
        }
    }

    /**
     * Two-decimal amount set by tixian just before the password dialog opens; the verification
     * callback reads it to submit the withdrawal or reopen the dialog after a wrong password.
     */
    private String jinQian;


    /**
     * Runs the checks in order, and the first failure shows a toast and stops: empty text,
     * non-numeric or zero value, more than two decimals or a leading dot, no card chosen, and an
     * amount above the available balance.
     */
    private void tixian() {
        String jinE = et_tixianjine.getText().toString();
        if (TextUtils.isEmpty(jinE)) {
            showToast("请输入提现金额");

        } else {

            // Rejects a zero amount such as "0" or "0.00" before any format checks. Text that
            // does not parse as a number is rejected here.
            double jinEValue;
            try {
                jinEValue = Double.parseDouble(jinE);
            } catch (NumberFormatException e) {
                showToast("请输入正确的金额");
                return;
            }
            if (jinEValue == 0) {
                showToast("金额不能为0");

            } else {
                // For example, "12.345" is rejected for three fraction digits, ".5" is rejected
                // for its leading dot, and "5." is padded to "5.0".
                if (jinE.contains(".")) {
                    // keep the trailing empty part so that "5." still has a fraction element
                    String[] str = jinE.split("\\.", -1);
                    if (str[1].length() > 2 || jinE.startsWith(".")) {
                        showToast("请输入正确的金额");
                        return;
                    } else {
                        if (jinE.endsWith(".")) {
                            jinE = jinE + "0";
                        }
                    }
                }


                if (TextUtils.isEmpty(yinHangKaMingCheng) || TextUtils.isEmpty(yinHangKaHao) || TextUtils.isEmpty(yongHuYinHangKaId)) {
                    showToast("请选择储蓄卡");
                } else {
                    // The comparison is done on floats parsed from both strings, e.g. available
                    // "100.00" against "100.5" is rejected, while "100" passes.
                    Float ZjinE = Float.parseFloat(keYongYuE);
                    Float TxJinE = Float.parseFloat(jinE);
                    if (TxJinE > ZjinE) {
                        showToast("提现金额不能超过可提现金额");
                    } else {
                        // Locale.US keeps a dot as the decimal separator whatever the device
                        // locale; "5.0" becomes "5.00" and "12.3" becomes "12.30".
                        jinQian = String.format(Locale.US, "%.2f", (Double.parseDouble(jinE)));

                        //添加支付密码弹框

                        inputPswDialog("请输入支付密码", "提现", "￥" + jinQian);

                    }
                }
            }
        }
    }

    /**
     * Sends the password with the user's id and name to the server. Code "1" submits the
     * withdrawal with jinQian, "-60" opens the retry dialog, "-50" opens the locked dialog, and
     * any other code shows "message". A JSON parse error is only printed, and a network failure
     * does nothing.
     */
    private void heDuiPayPsw(String zhiFuMiMa){
        final RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("xiTongLaiYuan", 0);
        params.put("zhiFuMiMa", zhiFuMiMa);

        // The logged query masks the password.
        LogUtils.i("核对支付密码>>>  " + HttpUtil.URL_HEDUIZHIFUMIMA + "?yongHuId="+ app.getLoginUser().getRuankoUserId() + "&zhiFuMiMa=******");

        NetUtils.doPost(mContext, HttpUtil.URL_HEDUIZHIFUMIMA, params, new NetHttpCallBack() {
            @Override
            public void onOk(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if ("1".equals(code)){
                        //调用提交提现接口
                        tiXianToNet(jinQian);

                    }else if("-60".equals(code)){
                        pswErrorPswDialog(0, jinQian);
                    }else if("-50".equals(code)){
                        pswErrorPswDialog(1, "");
                    }
                    else {
                        showToast(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMessage, Throwable t) {

            }
            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

        });

    }

    /**
     * Shows a non-cancellable progress dialog, then posts the chosen card's fields, the formatted
     * amount and the user's phone, with fixed source "5" and empty values for two fields.
     */
    private void tiXianToNet(String jinQian){
        showDialog_tixian();
        RequestParams param = new RequestParams();
        param.put("ruankoId",app.getLoginUser().getRuankoUserId());
        param.put("yongHuMing",app.getLoginUser().getRuankoUserName());
        param.put("yinHangMingCheng",yinHangKaMingCheng);
        param.put("yinHangHuMing",yinHangKaHuMing);
        param.put("yinHangKaHao",yinHangKaHao);
        param.put("jinQian",jinQian);
        param.put("kaiHuZhiHangMingCheng",kaiHuZhiHangMingCheng);
        param.put("shenFenZhengHaoMa",shenFenZhengHaoMa);
        param.put("dianHua",app.getLoginUser().getRegisterPhone());
        param.put("yongHuBianHao","");
        param.put("zhenShiXingMing","");
        param.put("xiTongLaiYuan","5");
        // The detail screen receives exactly the amount string that was submitted.
        final String finalJinE = jinQian;
        HttpUtil.startHttp(mContext, HttpUtil.URL_TIXIAN, param, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject object) {
                        String message = object.optString("message");
                        String code = object.optString("code");
                        // On success the screen is finished through AppManager before
                        // TiXianDetailActivity is started with the bank name, card number and
                        // amount; the progress dialog is closed on every outcome.
                        if ("1".equals(code)) {
                            showToast(message);
                            AppManager.getAppManager().finishActivity();
                            //跳转提现详情页面
                            intent = new Intent(mContext, TiXianDetailActivity.class);
                            intent.putExtra("yinHangKaMingCheng", yinHangKaMingCheng);
                            intent.putExtra("yinHangKaHao", yinHangKaHao);
                            intent.putExtra("jinE", finalJinE);
                            startActivity(intent);

                        } else {
                            showToast(message);
                        }
                        dismissDialog_tixian();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog_tixian();
                    }
        });

    }

    /**
     * Reuses the existing dialog if one is still open, otherwise builds one that the user cannot
     * dismiss by back or touch.
     */
    private void showDialog_tixian() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("提交中...请稍后");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * Setting the field to null makes the next showDialog_tixian create a new dialog.
     */
    private void dismissDialog_tixian() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
