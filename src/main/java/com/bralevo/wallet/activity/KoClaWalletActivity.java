/*
 * Wallet home screen that shows the balance and, on every onResume, reloads it and the
 * payment-password flag from the server. Taps go to top-up, balance, transfer, ERP transfer-out,
 * statistics, or a drop-down menu with transaction records, payment management and a QR scanner.
 * getMyMalance stores the available amount and the static mimaOk flag. onClick reads that flag to
 * decide whether the first three entries open directly or first prompt for a payment password. The
 * scanner starts for a result with request code 87, and onActivityResult turns its JSON into a
 * SurePayActivity launch. getErpStudentInfo checks with the server before the ERP screen opens.
 */
package com.bralevo.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.activity.brokerage.BrokerageStatisticsActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.bean.DialogLin;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.utils.NiftyDialogBuilder;
import com.bralevo.wallet.widget.ICallBack;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.bralevo.zxing.QrCodeActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class KoClaWalletActivity extends UIFragmentActivity implements View.OnClickListener {
    /**
     * Built once in initPop and reused each time the title menu opens.
     */
    private PopupWindow popupWindow;
    /**
     * Static, so it is shared by all instances and survives this activity. It stays false until a
     * successful balance response sets it, and until then top-up, balance and transfer only show
     * the password prompt.
     */
    public static boolean mimaOk = false;

    private TextView tv_balance;
    /**
     * These stay "" until the first successful balance response. Until then keYongJinE is
     * forwarded as "" to the balance, transfer and pay screens.
     */
    private String keYongJinE = "";
    private String zongJinE = "";
    private String zongJinENew = "";

    /**
     * Shared by several click paths; each path assigns a new intent before starting it.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_kocla_wallet);
        // Both run in onCreate, so the popup exists before any click on title_more can show it.
        initView();
        initPop();
    }

    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.title_textView);
        tv_title.setText("钱包");
        findViewById(R.id.left_button).setOnClickListener(this);
        ImageButton title_more = (ImageButton) findViewById(R.id.title_more);
        title_more.setVisibility(View.VISIBLE);
        title_more.setOnClickListener(this);

        tv_balance = (TextView) findViewById(R.id.tv_balance);
        findViewById(R.id.ll_wallet_chongzhi).setOnClickListener(this);
        findViewById(R.id.ll_wallet_yue).setOnClickListener(this);
        findViewById(R.id.ll_wallet_zhuanzhang).setOnClickListener(this);
        findViewById(R.id.ll_wallet_toerp).setOnClickListener(this);
        findViewById(R.id.ll_broke_statistics).setOnClickListener(this);//经纪人统计
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 87 is the request code used when item_saoyisao starts the scanner. Other codes, and a
        // cancelled scan, are ignored.
        if (requestCode == 87 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            LogUtils.i("result>>>    " + result);
            // The scanner's result must be a JSON object; an empty result opens nothing.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optString turns absent keys into "", and those empty values are forwarded as
                    // they are.
                    String studentId = object.optString("studentId");
                    String schoolId = object.optString("schoolId");
                    String corpCode = object.optString("corpCode");
                    String subject = object.optString("subject");
                    String sign = object.optString("sign");
                    String guardAccount = object.optString("guardAccount");
                    String chargeType = object.optString("chargeType");
                    String money = object.optString("money");
                    // Parsing turns the amount into two decimals, e.g. "12.5" becomes "12.50". A
                    // missing or non-numeric "money" throws NumberFormatException, which is
                    // caught below, so no payment screen opens. The format uses Locale.US, so
                    // the decimal separator is always ".".
                    money = String.format(Locale.US, "%.2f", Double.parseDouble(money));

                    Intent intent = new Intent(mContext, SurePayActivity.class);
                    intent.putExtra("studentId", studentId);
                    intent.putExtra("money", money);
                    intent.putExtra("subject", subject);
                    intent.putExtra("sign", sign);
                    intent.putExtra("chargeType", chargeType);
                    intent.putExtra("schoolId", schoolId);
                    intent.putExtra("guardAccount", guardAccount);
                    intent.putExtra("corpCode", corpCode);
                    // This is the available amount from the most recent balance response.
                    intent.putExtra("keYongJinE", keYongJinE);
                    startActivity(intent);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from password setup or payment screens, so
        // mimaOk and the balance are reloaded each time the wallet is shown again.
        getMyMalance();
    }

    /**
     * type picks the target screen and the dialog title: 0 leads to MoneyIntoActivity and 1 to
     * MoneyToErpActivity. In this class the only call passes 1.
     */
    private void getErpStudentInfo(int type) {
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        // Both requests in this class send xiTongLaiYuan as 0.
        params.put("xiTongLaiYuan", 0);
        DialogUtil.showProgressDialog(this, "请求中...");
        LogUtils.i("获取erp学生信息列表>>>   " + HttpUtil.URL_HUOQUERPXUESHENGXINXILIEBIAO + "?yongHuId=" + app.getLoginUser().getRuankoUserId());
        NetUtils.doPost(mContext, HttpUtil.URL_HUOQUERPXUESHENGXINXILIEBIAO, params,
                new NetHttpCallBack() {

                    @Override
                    public void onOk(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            String code = object.optString("code");
                            String message = object.optString("message");
                            // These endpoints report success as "1". The code "-4" gets a dialog,
                            // and anything else shows message as a toast.
                            if ("1".equals(code)) {
                                if (type == 0) {
                                    KoClaWalletActivity.this.startActivity(MoneyIntoActivity.class);
                                } else if (type == 1) {
                                    KoClaWalletActivity.this.startActivity(MoneyToErpActivity.class);
                                }
                            } else if ("-4".equals(code)) {
                                // Both callbacks are empty, so the dialog only shows the server's
                                // message and leads nowhere.
                                DialogLin.showDialog(mContext, type == 0 ? "转入提示" : "转出提示", message, false, true, DialogLin.BtnCount.ont, new NiftyDialogBuilder.OnNiftyDialogCallBack() {
                                    @Override
                                    public void onOk(String msg) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                KoClaWalletActivity.this.showToast(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dismiss sits after the try, so a malformed reply still clears the
                        // progress dialog.
                        DialogUtil.dismissDialog();
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void onFail(String json, Throwable error) {
                        DialogUtil.dismissDialog();
                    }
                });
    }

    private void getMyMalance() {
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("xiTongLaiYuan", 0);
        DialogUtil.showProgressDialog(this);
        // Logs the endpoint and its parameters before the request is sent.
        LogUtils.i("我的余额>>>  " + HttpUtil.URL_WODEYUE + "?" + params.toString());
        NetUtils.doPost(mContext, HttpUtil.URL_WODEYUE, params,
                new NetHttpCallBack() {

                    @Override
                    public void onProgress(long progress, long max) {

                    }

                    @Override
                    public void onOk(String json) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            String code = obj.optString("code");
                            String message = obj.optString("message");
                            if (code.equalsIgnoreCase("1")) {
                                keYongJinE = obj.optString("keYongJinE");
                                zongJinE = obj.optString("zongJinE");
                                zongJinENew = obj.optString("zongJinENew");
                                String shouCiSheZhiZhiFuMiMaBiaoZhi = obj.optString("shouCiSheZhiZhiFuMiMaBiaoZhi");
                                // Only the value "1" sets the flag; any other value, including a
                                // missing key, clears it.
                                if (shouCiSheZhiZhiFuMiMaBiaoZhi.equals("1"))
                                    mimaOk = true;
                                else
                                    mimaOk = false;
                                // An empty zongJinENew leaves the previously shown balance in
                                // place.
                                if (!TextUtils.isEmpty(zongJinENew))
                                    tv_balance.setText("￥" + zongJinENew);
                            } else {
                                KoClaWalletActivity.this.showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DialogUtil.dismissDialog();
                    }

                    @Override
                    public void onFail(String json, Throwable error) {
                        DialogUtil.dismissDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any dialog opened through DialogLin.showDialog, such as the "-4" notice, when the
        // screen leaves the foreground.
        DialogLin.dismiss();
    }

    private void initPop() {
        popupWindow = new PopupWindow(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root size settings are not applied; the popup's
        // width and height are set to wrap content below.
        View mMenuView = inflater.inflate(R.layout.pop_wallet_top, null);
        // The menu items use the activity as their listener, so their clicks reach onClick
        // alongside the screen's own views.
        mMenuView.findViewById(R.id.item_jiaoyijilu).setOnClickListener(this);
        mMenuView.findViewById(R.id.item_zhifuguanli).setOnClickListener(this);
        mMenuView.findViewById(R.id.item_saoyisao).setOnClickListener(this);

        // 设置弹出窗体的View
        popupWindow.setContentView(mMenuView);
        // 设置弹出窗体的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Top-up, balance and transfer each check mimaOk. When it is false, confirming the dialog
     * opens SetPayPswActivity with "first" set to true. Statistics, the ERP row and the menu
     * items have no such check.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wallet_chongzhi:
                if (mimaOk) {
                    startActivity(new Intent(this, ChooseChongZhiActivity.class));
                } else {
                    creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
                        @Override
                        public void confirm() {
                            // Only the dialog's confirm callback opens password setup, with
                            // "first" set to true; cancel does nothing.
                            mIntent = new Intent(mContext, SetPayPswActivity.class);
                            mIntent.putExtra("first", true);
                            startActivity(mIntent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
            case R.id.ll_wallet_yue:
                if (mimaOk) {
                    Intent intent = new Intent(mContext, BalanceActivity.class);
                    // Passes the amounts from the last balance response, "" if none has arrived
                    // yet.
                    intent.putExtra("keYongJinE", keYongJinE);
                    intent.putExtra("zongJinENew", zongJinENew);
                    startActivity(intent);
                } else {
                    creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
                        @Override
                        public void confirm() {
                            mIntent = new Intent(mContext, SetPayPswActivity.class);
                            mIntent.putExtra("first", true);
                            startActivity(mIntent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
            case R.id.ll_wallet_zhuanzhang:
                if (mimaOk) {
                    mIntent = new Intent(mContext, TransferActivity.class);
                    mIntent.putExtra("keYongJinE", keYongJinE);
                    startActivity(mIntent);
                } else {
                    creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
                        @Override
                        public void confirm() {
                            mIntent = new Intent(mContext, SetPayPswActivity.class);
                            mIntent.putExtra("first", true);
                            startActivity(mIntent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
            case R.id.ll_wallet_toerp:
                // This entry skips the mimaOk check and goes straight to the server check with
                // type 1.
                getErpStudentInfo(1);
                break;
            case R.id.ll_broke_statistics:
                startActivity(new Intent(mContext, BrokerageStatisticsActivity.class));
                break;
            case R.id.item_jiaoyijilu:
                // The menu closes before each menu action so it is not still open when the user
                // comes back.
                popupWindow.dismiss();
                startActivity(new Intent(mContext, TransactionRecordActivity.class));
                break;
            case R.id.item_zhifuguanli:
                popupWindow.dismiss();
                startActivity(new Intent(mContext, PayManagerActivity.class));
                break;
            case R.id.item_saoyisao:
                popupWindow.dismiss();
                // Request code 87 is the one onActivityResult waits for.
                startActivityForResult(new Intent(mContext, QrCodeActivity.class), 87);
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_more:
                // Drops the popup just below the title_more button.
                popupWindow.showAsDropDown(v);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
