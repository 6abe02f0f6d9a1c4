/*
 * Lets the user pick a bank from a fixed list of fifteen names and hands the choice back to the
 * calling screen. initView fills a MyAdapter with the names, and the adapter draws each row with
 * the name and a matching logo. Tapping a row puts the chosen name under the extra
 * "SelectYinHang", sets RESULT_OK and closes the screen through AppManager. The title-bar back
 * button closes the screen without setting any result.
 */
package com.bralevo.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;

public class SelectBlankActivity extends UIFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_select_yinhang);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title_textView)).setText("选择银行");

        findViewById(R.id.left_button).setOnClickListener(this);
        ListView list_yinhang = (ListView) findViewById(R.id.list_yinhang);
        // The adapter is attached while still empty; the setList call at the end of this method
        // supplies its data.
        MyAdapter adapter = new MyAdapter(mContext);
        list_yinhang.setAdapter(adapter);
        // The order of these names is the order shown on screen. Each name must match one of the
        // case labels in MyAdapter.getView exactly for its logo to appear.
        ArrayList<String> list=new ArrayList<String>();
        list.add("中国工商银行");
        list.add("中国银行");
        list.add("交通银行");
        list.add("平安银行");
        list.add("民生银行");
        list.add("华夏银行");
        list.add("兴业银行");
        list.add("中国邮政储蓄银行");
        list.add("中国农业银行");
        list.add("中国建设银行");
        list.add("中信银行");
        list.add("招商银行");
        list.add("中国光大银行");
        list.add("上海浦东发展银行");
        list.add("中国广发银行");
        adapter.setList(list);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;

        }
    }

    /**
     * Rows are built from the adapter's own myList, which initView fills through setList.
     */
    class MyAdapter extends ListItemAdapter<String> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh row and ignores convertView, so no logo or click
            // listener carries over from a previously shown row.
            View view = View.inflate(mContext, R.layout.item_yinhang, null);
            TextView text_yinhang = (TextView) view.findViewById(R.id.text_yinhang);
            ImageView img_yinhang = (ImageView) view.findViewById(R.id.img_yinhang);
            LinearLayout ll_line = (LinearLayout) view.findViewById(R.id.ll_line);
            text_yinhang.setText(myList.get(position));
            // A switch on a String compares with equals; a name with no matching case leaves the
            // image view without a background.
            switch (myList.get(position)) {
                case "中国工商银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_gongshang);
                    break;
                case "中国银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_zhongguo);
                    break;
                case "交通银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_jiaotong);
                    break;
                case "平安银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_pingan);
                    break;
                case "民生银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_minsheng);
                    break;
                case "华夏银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_huaxia);
                    break;
                case "兴业银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_xingye);
                    break;
                case "中国邮政储蓄银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_youzheng);
                    break;
                case "中国农业银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_nongye);
                    break;
                case "中国建设银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_jianshe);
                    break;
                case "中信银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_zhongxing);
                    break;
                case "招商银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_zhaoshang);
                    break;
                case "中国光大银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_guangda);
                    break;
                case "上海浦东发展银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_pufa);
                    break;
                case "中国广发银行":
                    img_yinhang.setBackgroundResource(R.drawable.bank_guangfa);
                    break;
            }


            // The listener sits on the row's ll_line layout and captures the final position, so
            // each row returns its own name; for example, tapping the third row returns the third
            // name added in initView.
            ll_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("SelectYinHang", myList.get(position));
                    setResult(RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity();
                }
            });
            return view;
        }
    }
}
