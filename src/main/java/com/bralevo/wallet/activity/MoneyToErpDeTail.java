/*
 * Shows the result of a successful transfer from the four extras MoneyToErpActivity puts in the
 * intent: school, note, amount and the ERP balance worked out on the device. The confirm button
 * sets RESULT_OK before finishing, which makes the calling screen close too; the back button
 * finishes without a result.
 */
package com.bralevo.wallet.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.shop.mobile.broker.R;

public class MoneyToErpDeTail extends UIFragmentActivity implements View.OnClickListener {
    private TextView tv_agency_detail, tv_school_name, tv_erp_yue, tv_beizhu, tv_money;
    private Button btn_sure;
    private String schoolName, erpYuE, beiZhu, balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_money_to_erp_detail);
        initView();
    }

    public void initView(){
        ((TextView) this.findViewById(R.id.title_textView)).setText("转到账户ERP");
        this.findViewById(R.id.left_button).setOnClickListener(this);
        tv_agency_detail = (TextView) findViewById(R.id.tv_agency_detail);
        tv_agency_detail.setVisibility(View.GONE);
        tv_school_name=(TextView) findViewById(R.id.tv_school_name);
        tv_erp_yue=(TextView) findViewById(R.id.tv_erp_yue);
        tv_beizhu=(TextView) findViewById(R.id.tv_beizhu);
        tv_money=(TextView) findViewById(R.id.tv_money);
        btn_sure = (Button) this.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        schoolName=getIntent().getStringExtra("schoolName");
        erpYuE=getIntent().getStringExtra("erpYuE");
        beiZhu=getIntent().getStringExtra("beiZhu");
        balance=getIntent().getStringExtra("balance");

        tv_school_name.setText("所在校区: " + " " + schoolName);
        tv_beizhu.setText("备注说明: " + " " + beiZhu);
        // The amount label is filled only when the extra is present and not empty; otherwise it
        // keeps its layout text.
        if(!TextUtils.isEmpty(balance)){
        tv_money.setText("￥" + String.format("%.2f", Double.parseDouble(balance)));}

        // The balance string is reformatted to two decimals and coloured through HTML, for example
        // "103.5" is shown as "¥103.50".
        Spanned st = Html.fromHtml("ERP余额: " + " " + "<font color=#ff3c2d>" + "¥" + String.format("%.2f", Double.parseDouble(erpYuE)) + "</font>");
        tv_erp_yue.setText(st);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_sure:
                // The result is set before finishing, and MoneyToErpActivity checks it for request
                // code 1.
                MoneyToErpDeTail.this.setResult(RESULT_OK);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}
