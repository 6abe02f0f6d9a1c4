/*
 * Shows a payment confirmation screen for an item whose name, amount and signed order details
 * arrive as intent extras, and pays for it from the wallet balance through a chain of dialogs. The
 * confirm button compares the available balance with the amount. If the balance is enough, a
 * confirmation dialog leads to a six-digit password dialog; if not, a prompt opens the top-up
 * screen for a result, and a successful return leads back to the password dialog. Typing the sixth
 * digit posts the payment, and the response code picks a success dialog with a delayed close, a
 * wrong-password or lockout dialog, or a toast. The payment callback and onDestroy share the
 * handler field.
 */
package com.bralevo.wallet.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 功能：付款确认界面
 */
public class SurePayActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView tv_goods_name,tv_pay_money;
    private Button btn_sure;
    private String money;
    private String subject;
    private String sign;
    private String chargeType;
    private String studentId;
    private String schoolId;
    private String guardAccount;
    private String corpCode;
    /**
     * Filled only by the password dialog once six digits are typed, just before saoYiSaoZhiFu
     * sends it.
     */
    private String zhiFuMiMa;
    private AlertDialog surePayAlertDialog;
    /**
     * Available balance as a decimal string; it starts as the intent extra and is replaced
     * whenever getDataForNet gets a success response.
     */
    private String keYongJinE;
    private AlertDialog inputPsWAlertDialog;
    private AlertDialog pswErrorAlertDialog;
    private AlertDialog chongZhiOk;
    /**
     * Holds the message scheduled for the delayed close after a successful payment.
     */
    private Message msg;
    /**
     * Created when the activity is constructed. A message with what==1 dismisses the success
     * dialog if it exists and then asks AppManager to finish the activity.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The only message with what==1 is the one sent 2000 ms after a successful payment
            // response.
            if(msg.what==1){
                if(chongZhiOk!=null) chongZhiOk.dismiss();
                AppManager.getAppManager().finishActivity();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_sure_pay);
        initView();
    }

    public void initView() {
        TextView textView = (TextView) findViewById(R.id.title_textView);
        textView.setText("付款确认");
        findViewById(R.id.left_button).setOnClickListener(this);
        tv_goods_name= (TextView) findViewById(R.id.tv_goods_name);
        tv_pay_money= (TextView) findViewById(R.id.tv_pay_money);
        btn_sure= (Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        // Each extra is read once here. Later steps use these fields as they are, except
        // keYongJinE, which getDataForNet may overwrite.
        studentId=getIntent().getStringExtra("studentId");
        money=getIntent().getStringExtra("money");
        subject=getIntent().getStringExtra("subject");
        sign=getIntent().getStringExtra("sign");
        chargeType=getIntent().getStringExtra("chargeType");
        keYongJinE=getIntent().getStringExtra("keYongJinE");
        schoolId=getIntent().getStringExtra("schoolId");
        guardAccount=getIntent().getStringExtra("guardAccount");
        corpCode=getIntent().getStringExtra("corpCode");

        tv_goods_name.setText(subject);
        // For example, money "12.50" is shown as "￥12.50元".
        tv_pay_money.setText("￥"+money+"元");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check matters because the field is cleared here; once cleared, a payment
        // callback that arrives later skips the success dialog and the delayed close.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 88 is the top-up screen started from the insufficient-balance dialog. On
        // success the balance is fetched again and the payment password is asked for before the
        // payment is sent.
        if (resultCode==RESULT_OK&&requestCode==88){
            // The balance is fetched while the password is typed; the payment is sent once six
            // digits are entered.
            getDataForNet();
            inputPswDialog("请输入支付密码","充值","￥"+money);
        }
    }

    /**
     * 获取账户余额
     */
    private void getDataForNet() {
        // Posts the user id, user name and source flag 0. Only a response code of "1" updates
        // keYongJinE; any other code shows the server's message. A failed request leaves the
        // previous balance in place.
        RequestParams params = new RequestParams();
        params.put("ruankoId",app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing",app.getLoginUser().getRuankoUserName());
        params.put("xiTongLaiYuan",0);
        DialogUtil.showProgressDialog(this);
        LogUtils.i("我的余额>>>  "+HttpUtil.URL_WODEYUE+"?yongHuId="+app.getLoginUser().getRuankoUserId());
        NetUtils.doPost(mContext, HttpUtil.URL_WODEYUE, params, new NetHttpCallBack() {
            @Override
            public void onOk(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String code=jsonObject.optString("code");
                    String message=jsonObject.optString("message");
                    if (code.equalsIgnoreCase("1")){
                        keYongJinE=jsonObject.optString("keYongJinE");
                    }else {
                       showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so a response that cannot be parsed still closes
                // the progress dialog.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail(String errorMsg, Throwable e) {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * 扫一扫
     */
    private void saoYiSaoZhiFu() {
        // Sends the typed password together with the order fields taken from the intent, and the
        // same source flag 0 as the balance request.
        RequestParams params = new RequestParams();
        params.put("ruankoId",app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing",app.getLoginUser().getRuankoUserName());
        params.put("zhiFuMiMa",zhiFuMiMa);
        params.put("studentId",studentId);
        params.put("schoolId",schoolId);
        params.put("money",money);
        params.put("subject",subject);
        params.put("sign",sign);
        params.put("chargeType",chargeType);
        params.put("corpCode",corpCode);
        params.put("xiTongLaiYuan",0);
        DialogUtil.showProgressDialog(this);
        LogUtils.i("扫一扫支付>>>  "+HttpUtil.URL_ZHIFUSAOYISAOERP+"?yongHuId="+app.getLoginUser().getRuankoUserId()+
                "&studentId="+studentId+"&money="+money+"&subject="+subject+"&chargeType="+chargeType+
                "&schoolId="+schoolId+"&guardAccount="+guardAccount+"&corpCode="+corpCode+"&sign="+sign);
        NetUtils.doPost(mContext, HttpUtil.URL_ZHIFUSAOYISAOERP, params, new NetHttpCallBack() {
            @Override
            public void onOk(String result) {
                LogUtils.i("result>>>  "+result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String code=jsonObject.optString("code");
                    String message=jsonObject.optString("message");
                    // Success is handled only while mHandler is still set. In that case the
                    // success dialog is shown and the close is scheduled 2000 ms later.
                    if (code.equalsIgnoreCase("1")){
                        if(mHandler!=null){
                            showChongZhiOkDialog();
                            msg=Message.obtain();
                            msg.what=1;
                            mHandler.sendMessageDelayed(msg,2000);
                        }
                    }else if("-60".equals(code)){//支付密码错误
                        // Type 0 offers a retry, which reopens the password dialog, and a
                        // forgot-password link. This lets the user loop through password, payment
                        // and error until the payment succeeds or the account is locked.
                        pswErrorPswDialog(0);
                    }else if ("-50".equals(code)){//锁定支付
                        //连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请24小时后重试
                        pswErrorPswDialog(1);
                    }else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog is dismissed on every response, whether it was parsed or
                // not.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail(String errorMsg, Throwable e) {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * 核对支付信息的确定dialog
     * @param type
     */
    private void surePayDialog(final int type) {
        // Type 0 shows the amount, and its confirm button opens the password dialog. Type 1 hides
        // the amount row and shows the shortage text, and its confirm button opens the top-up
        // screen. Any other type keeps the layout defaults, and its confirm button does nothing.
        AlertDialog.Builder bd = new AlertDialog.Builder(mContext);
        View dlView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sure_pay,
                null);
        TextView tv_title= (TextView) dlView.findViewById(R.id.tv_title);
        ImageView img_exit= (ImageView) dlView.findViewById(R.id.img_exit);
        LinearLayout ll_much_money= (LinearLayout) dlView.findViewById(R.id.ll_much_money);
        TextView tv_pay_money= (TextView) dlView.findViewById(R.id.tv_pay_money);
        TextView tv_lack_money= (TextView) dlView.findViewById(R.id.tv_lack_money);
        TextView tv_cancel= (TextView) dlView.findViewById(R.id.tv_cancel);
        TextView tv_sure= (TextView) dlView.findViewById(R.id.tv_sure);

        if(type==0){
            tv_title.setText("付款确认");
            ll_much_money.setVisibility(View.VISIBLE);
            tv_lack_money.setVisibility(View.GONE);
            tv_pay_money.setText("￥"+money);
        }else if(type==1){
            tv_title.setText("付款提示");
            ll_much_money.setVisibility(View.GONE);
            tv_lack_money.setVisibility(View.VISIBLE);
        }
        img_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners read the field when clicked, so they dismiss whichever dialog was
                // stored last in surePayAlertDialog.
                surePayAlertDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surePayAlertDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==0){//够钱
                    surePayAlertDialog.dismiss();
                    inputPswDialog("请输入支付密码","充值","￥"+money);
                }else if(type==1){//没钱
                    surePayAlertDialog.dismiss();
                    Intent intent=new Intent(mContext,ChooseChongZhiActivity.class);
                    // Request code 88 is the value onActivityResult checks before it refetches the
                    // balance.
                    startActivityForResult(intent,88);
                }
            }
        });
        bd.setView(dlView);
        bd.setCancelable(true);
        surePayAlertDialog = bd.show();
    }

    /**
     *支付密码错误dialog
     * @param type
     */
    private void pswErrorPswDialog(final int type) {
        // The retry and forgot-password listeners dismiss the dialog through pswErrorAlertDialog,
        // which is assigned when the dialog is shown.
        AlertDialog.Builder bd = new AlertDialog.Builder(mContext);
        View dlView = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhifu_error,
                null);
        ImageView img_icon_error= (ImageView) dlView.findViewById(R.id.img_icon_error);
        TextView tv_retry= (TextView) dlView.findViewById(R.id.tv_retry);
        TextView tv_forget_psw= (TextView) dlView.findViewById(R.id.tv_forget_psw);
        TextView tv_note= (TextView) dlView.findViewById(R.id.tv_note);
        // For type 1 the error icon and the forgot-password link are hidden, the retry button is
        // relabelled, and the lockout note replaces the default text.
        if(type==1){
            img_icon_error.setVisibility(View.GONE);
            tv_forget_psw.setVisibility(View.GONE);
            tv_retry.setText("确定");
            tv_note.setText("您连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请24小时后重试，或者联系示例客服400-000-0000。");
        }
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==1){//锁定
                    pswErrorAlertDialog.dismiss();
                }else{
                    pswErrorAlertDialog.dismiss();
                    inputPswDialog("请输入支付密码","充值","￥"+money);
                }
            }
        });
        tv_forget_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone-verification screen, which leads on to setting a new payment
                // password.
                startActivity(new Intent(mContext,TestPhoneActivity.class));
                pswErrorAlertDialog.dismiss();
            }
        });
        bd.setView(dlView);
        bd.setCancelable(true);
        pswErrorAlertDialog = bd.show();
    }

    /**
     * Builds the success dialog once and keeps it; later calls only show it again. It cannot be
     * cancelled, so it stays until the handler message dismisses it.
     */
    private void showChongZhiOkDialog(){
        if(chongZhiOk==null){
            chongZhiOk=new AlertDialog.Builder(mContext).create();
            View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_yiyuding,null);
            TextView tv_content= (TextView) view.findViewById(R.id.tv_content);
            ImageView img_icon= (ImageView) view.findViewById(R.id.img_icon);
            tv_content.setText("支付成功");
            img_icon.setBackgroundResource(R.drawable.icon_ok_green);
            chongZhiOk.setCancelable(false);
            chongZhiOk.show();
            // The custom view is set on the window after the first show(), so it replaces the
            // layout the dialog installs when it is shown.
            chongZhiOk.getWindow().setContentView(view);
        }
        chongZhiOk.show();
    }

    /**
     * 模拟支付密码
     * @param first_title
     * @param second_title
     * @param change_text
     */
    private void inputPswDialog(String first_title,String second_title,String change_text) {
        // The three strings only fill the title and amount labels; every caller in this class
        // passes the same texts and the current amount.
        AlertDialog.Builder bd = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sim_zhifu, null);
        TextView tv_first_title= (TextView) view.findViewById(R.id.tv_first_title);
        TextView tv_second_title= (TextView) view.findViewById(R.id.tv_second_title);
        TextView tv_change_text= (TextView) view.findViewById(R.id.tv_change_text);
        ImageView imgExit=(ImageView) view.findViewById(R.id.img_exit);
        final PasswordInputView psw_input= (PasswordInputView) view.findViewById(R.id.psw_input);
        tv_first_title.setText(first_title);
        tv_second_title.setText(second_title);
        tv_change_text.setText(change_text);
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
                // The payment fires on the change that brings the input to exactly six characters.
                // For example, typing "123456" triggers it on the last digit.
                if(s.length()==6){
                    // The keyboard is hidden and the dialog dismissed before the request starts,
                    // so the progress dialog is not covered by them.
                    closeSoftKey();
                    inputPsWAlertDialog.dismiss();
                    zhiFuMiMa=s.toString();
                    saoYiSaoZhiFu();//输满6位密码直接支付
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bd.setView(view);
        bd.setCancelable(true);
        inputPsWAlertDialog = bd.show();
        Window window = inputPsWAlertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window attributes are changed after show(), which is when inputPsWAlertDialog and
        // its window exist.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;//自动弹出输入法
        window.setAttributes(params);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.btn_sure://够钱弹出支付密码,不够钱充值
                // A null or empty balance shows the insufficient-balance toast and never opens the
                // top-up prompt.
                if(TextUtils.isEmpty(keYongJinE)){
                    showToast("余额不足");
                }else{
                    // Both strings must parse as decimals, because parseDouble throws
                    // NumberFormatException otherwise. For example, a balance of "30.00" with
                    // money "45.5" compares 30.0 < 45.5 and opens the top-up prompt, while a
                    // balance of "50" opens the confirmation.
                    if(Double.parseDouble(keYongJinE)<Double.parseDouble(money)){//钱不够，充值弹框
                        surePayDialog(1);
                    }else{//够钱
                        surePayDialog(0);//确认支付弹框
                    }
                }
                break;
        }
    }
}
