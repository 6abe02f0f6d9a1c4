/*
 * Shows a request's progress as a timeline of up to three nodes, each made of an icon, connector
 * lines, a caption and a date. initView reads the intent. With step 1 it draws a two-node result
 * from dates passed in the intent. Otherwise it needs a serial id and calls getData, which posts
 * to the server and, on success, fills the header and maps the returned status onto setStep(2) or
 * setStep(3). setStep only recolors and shows or hides the timeline widgets, so the caption, icon
 * and date writes around each call rely on their order.
 */
package com.bralevo.wallet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.bean.ZhuanRuJinDuBean;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanRuJieGuoDetailsActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView title;
    private Button title_right_btn;
    private LinearLayout zhuanru_layout_top;
    private RelativeLayout zhuanru_layout_2;
    private TextView zhuanru_name;
    private TextView zhuanru_price;
    private View zhuanru_img_1;
    private View zhuanru_img_2;
    private View zhuanru_img_3;
    private View zhuanru_view_1;
    private View zhuanru_view_2;
    private View zhuanru_view_3;
    private View zhuanru_view_4;
    private TextView zhuanru_text_1;
    private TextView zhuanru_text_2;
    private TextView zhuanru_text_3;
    private TextView zhuanru_date_1;
    private TextView zhuanru_date_2;
    private TextView zhuanru_date_3;
    /**
     * Set only by a successful getData response; btOnClick reads its phone number, and it stays
     * null in the step 1 mode.
     */
    ZhuanRuJinDuBean zhuanRuJinDuBean;
    /**
     * Replaced in initView by the intent's step extra, which falls back to 1 when absent, so a
     * launch without that extra takes the local path that sends no request.
     */
    int step = 0;
    private Button zhuanru_call;
    /**
     * Required by every mode other than step 1; when it is empty the activity shows a toast and
     * finishes without sending a request.
     */
    String jiaoYiLiuShuiId;
    /**
     * These two dates come from the intent and are used only by setStep(1); an empty one leaves
     * its date view untouched.
     */
    String shenQingShiJian;
    String yuJiWanChengShiJian;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_zhuanrujieguo_details);
        initView();
    }
    public void initView() {
        title = (TextView) findViewById(R.id.title_textView);
        title_right_btn = (Button) findViewById(R.id.title_right_btn);
        zhuanru_layout_top = (LinearLayout) findViewById(R.id.zhuanru_layout_top);
        zhuanru_layout_2 = (RelativeLayout) findViewById(R.id.zhuanru_layout_2);
        zhuanru_name = (TextView) findViewById(R.id.zhuanru_name);
        zhuanru_price = (TextView) findViewById(R.id.zhuanru_price);
        zhuanru_img_1 = findViewById(R.id.zhuanru_img_1);
        zhuanru_img_2 = findViewById(R.id.zhuanru_img_2);
        zhuanru_img_3 = findViewById(R.id.zhuanru_img_3);
        zhuanru_view_1 = findViewById(R.id.zhuanru_view_1);
        zhuanru_view_2 = findViewById(R.id.zhuanru_view_2);
        zhuanru_view_3 = findViewById(R.id.zhuanru_view_3);
        zhuanru_view_4 = findViewById(R.id.zhuanru_view_4);
        zhuanru_text_1 = (TextView) findViewById(R.id.zhuanru_text_1);
        zhuanru_text_2 = (TextView) findViewById(R.id.zhuanru_text_2);
        zhuanru_text_3 = (TextView) findViewById(R.id.zhuanru_text_3);
        zhuanru_date_1 = (TextView) findViewById(R.id.zhuanru_date_1);
        zhuanru_date_2 = (TextView) findViewById(R.id.zhuanru_date_2);
        zhuanru_date_3 = (TextView) findViewById(R.id.zhuanru_date_3);
        zhuanru_call = (Button) findViewById(R.id.zhuanru_call);
        step = getIntent().getIntExtra("step", 1);
        shenQingShiJian = getIntent().getStringExtra("shenQingShiJian");
        yuJiWanChengShiJian = getIntent().getStringExtra("yuJiWanChengShiJian");
        jiaoYiLiuShuiId = getIntent().getStringExtra("jiaoYiLiuShuiId");
        // Any other step value, such as 2 or 3, takes the server path, where the intent's step is
        // never passed to setStep because the node count comes from the response status.
        if(step == 1){
            zhuanru_layout_2.setVisibility(View.VISIBLE);
            title.setText("结果详情");
            title_right_btn.setVisibility(View.VISIBLE);
            // The right title button is shown and wired only in this mode, and its click just
            // finishes the activity through onClick.
            title_right_btn.setOnClickListener(this);
            setStep(step);
        }else{
            if(!TextUtils.isEmpty(jiaoYiLiuShuiId)){
                title.setText("进度");
                getData();
            }else{
                showToast("没流水号");
                AppManager.getAppManager().finishActivity();
            }
        }
        // The left button closes the screen in both modes.
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
    /**
     * Dials the number from the loaded bean. zhuanru_call is made visible only in onOk, after the
     * bean is set and its number is found non-empty, so the bean is expected to be loaded when
     * this runs. ACTION_DIAL opens the dialer with the number filled in rather than placing the
     * call.
     */
    public void btOnClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+zhuanRuJinDuBean.getJiGouDianHua()));
        startActivity(intent);
    }
    /**
     * Draws node 1, 2 or 3 of the timeline; any other value changes nothing. Node 1 shows two
     * nodes, highlights the first connector, greys the second and hides every third-node widget.
     * Node 2 highlights three connectors and shows the third node without its date. Node 3
     * highlights all four connectors and shows the third date. Only node 1 writes date text, and
     * node 3 leaves the third icon and caption as they were, so a caller can set those beforehand.
     */
    private void setStep(int step){
        if(step==1){
            zhuanru_img_1.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_1));
            zhuanru_text_1.setText(getResources().getString(R.string.zhuanru_tishi_1));
            zhuanru_view_1.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_2.setBackgroundColor(getResources().getColor(R.color.grey_9f));
            zhuanru_img_2.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_2));
            zhuanru_text_2.setText(getResources().getString(R.string.zhuanru_tishi_2));
            if (!TextUtils.isEmpty(shenQingShiJian)){
                zhuanru_date_1.setText(StringUtils.dateToString5(shenQingShiJian));
            }
            if (!TextUtils.isEmpty(yuJiWanChengShiJian)){
                zhuanru_date_2.setText(StringUtils.dateToString5(yuJiWanChengShiJian));
            }
            zhuanru_view_3.setVisibility(View.GONE);
            zhuanru_view_4.setVisibility(View.GONE);
            zhuanru_img_3.setVisibility(View.GONE);
            zhuanru_text_3.setVisibility(View.GONE);
            zhuanru_date_3.setVisibility(View.GONE);
        }else if(step==2){
            zhuanru_img_1.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_1));
            zhuanru_text_1.setText(getResources().getString(R.string.zhuanru_tishi_3));
            zhuanru_view_1.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_2.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_img_2.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_3));
            zhuanru_text_2.setText(getResources().getString(R.string.zhuanru_tishi_4));
            zhuanru_view_3.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_4.setBackgroundColor(getResources().getColor(R.color.grey_9f));
            zhuanru_img_3.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_4));
            zhuanru_text_3.setText(getResources().getString(R.string.zhuanru_tishi_6));
            zhuanru_view_3.setVisibility(View.VISIBLE);
            zhuanru_view_4.setVisibility(View.VISIBLE);
            zhuanru_img_3.setVisibility(View.VISIBLE);
            zhuanru_text_3.setVisibility(View.VISIBLE);
            zhuanru_date_3.setVisibility(View.GONE);
        }else if(step==3){
            zhuanru_img_1.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_1));
            zhuanru_text_1.setText(getResources().getString(R.string.zhuanru_tishi_3));
            zhuanru_view_1.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_2.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_img_2.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_3));
            zhuanru_text_2.setText(getResources().getString(R.string.zhuanru_tishi_4));
            zhuanru_view_3.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_4.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_3.setVisibility(View.VISIBLE);
            zhuanru_view_4.setVisibility(View.VISIBLE);
            zhuanru_img_3.setVisibility(View.VISIBLE);
            zhuanru_text_3.setVisibility(View.VISIBLE);
            zhuanru_date_3.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Posts the user id, user name, a source value of 0 and the serial id. A progress dialog is
     * shown first and is dismissed by whichever callback runs.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("ruankoId",app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("xiTongLaiYuan", 0);
        params.put("jiaoYiLiuShuiId", jiaoYiLiuShuiId);
        // The logged URL carries only the serial id as a query string, while the actual request is
        // a POST carrying all four params.
        LogUtils.i("获取转入进度>>> " + HttpUtil.URL_HUOQUSHENQINGERPZHUANCHUJINGDU + "?jiaoYiLiuShuiId=" + jiaoYiLiuShuiId);
        DialogUtil.showProgressDialog(this);
        NetUtils.doPost(mContext, HttpUtil.URL_HUOQUSHENQINGERPZHUANCHUJINGDU, params, new NetHttpCallBack() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
            @Override
            public void onOk(String json) {
                try{
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    jsonObject.optString("message");
                    // Only code "1" is handled; any other code leaves the screen unchanged apart
                    // from closing the dialog. Only the first list entry is read, and an empty
                    // list makes get(0) throw a JSONException, which is caught below.
                    if (code.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        zhuanRuJinDuBean = GsonUtils.json2Bean(jsonArray.get(0).toString(), ZhuanRuJinDuBean.class);
                        // The amount is rounded to two decimals, so "12.5" shows as ￥12.50.
                        // parseDouble throws NumberFormatException or NullPointerException for a
                        // non-numeric or null amount, and the catch below handles those as well,
                        // so the dialog is still dismissed.
                        Spanned amount=Html.fromHtml("<font color=#333333>金额：</font><font color=#ff4536>￥"+String.format("%.2f",Double.parseDouble(zhuanRuJinDuBean.getJinE()))+"</font><font color=#333333>元</font>");
                        zhuanru_price.setText(amount);
                        // A null student or school name is joined as the text "null", because
                        // string concatenation does not throw.
                        zhuanru_name.setText(zhuanRuJinDuBean.getStudentName()+"-"+zhuanRuJinDuBean.getSchoolName());
                        if (!TextUtils.isEmpty(zhuanRuJinDuBean.getJiGouDianHua())){
                            zhuanru_call.setVisibility(View.VISIBLE);
                        }
                        zhuanru_layout_top.setVisibility(View.VISIBLE);
                        zhuanru_layout_2.setVisibility(View.VISIBLE);
                        // Status 0 and 1 both map to node 2, and its dates are written here
                        // because setStep never sets date text for node 2. Status 2 and 3 map to
                        // node 3 after the third caption and icon are set, which setStep(3) does
                        // not overwrite. Status 2 reuses the processing time as the third date,
                        // while status 3 uses the completion time. Any other status shows both
                        // layouts with no node drawn.
                        if(zhuanRuJinDuBean.getChuLiZhuangTai() == 0||zhuanRuJinDuBean.getChuLiZhuangTai() == 1){
                            zhuanru_date_1.setText(StringUtils.dateToString5(zhuanRuJinDuBean.getShenQingShiJian()));
                            zhuanru_date_2.setText(StringUtils.dateToString5(zhuanRuJinDuBean.getChuLiZhongShiJian()));
                            setStep(2);
                        }else if(zhuanRuJinDuBean.getChuLiZhuangTai() == 2){
                            zhuanru_date_1.setText(StringUtils.dateToString5(zhuanRuJinDuBean.getShenQingShiJian()));
                            zhuanru_date_2.setText(StringUtils.dateToString5(zhuanRuJinDuBean.getChuLiZhongShiJian()));
                            zhuanru_date_3.setText(StringUtils.dateToString5(zhuanRuJinDuBean.getChuLiZhongShiJian()));
                            zhuanru_text_3.setText(getResources().getString(R.string.zhuanru_tishi_6));
                            zhuanru_img_3.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_5));
                            setStep(3);
                        }else if(zhuanRuJinDuBean.getChuLiZhuangTai() == 3){
                            zhuanru_text_3.setText(getResources().getString(R.string.zhuanru_tishi_7));
                            zhuanru_img_3.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_6));
                            setStep(3);
                            // These dates could also be written before setStep(3), since for node
                            // 3 it only changes the visibility of the date views.
                            zhuanru_date_1.setText(StringUtils.dateToString5(zhuanRuJinDuBean.getShenQingShiJian()));
                            zhuanru_date_2.setText(StringUtils.dateToString5(zhuanRuJinDuBean.getChuLiZhongShiJian()));
                            zhuanru_date_3.setText(StringUtils.dateToString5(zhuanRuJinDuBean.getWanChengShiJian()));
                        }
                    }
                }catch (JSONException | NumberFormatException | NullPointerException e){
                    e.printStackTrace();
                }
                // This sits outside the try, so the dialog closes both on success and after a
                // caught parse error.
                DialogUtil.dismissDialog();
            }
            @Override
            public void onFail(String content, Throwable error) {
                // A failed request only closes the dialog; the layouts are left unchanged and no
                // message is shown.
                DialogUtil.dismissDialog();
            }
        });
    }
}
