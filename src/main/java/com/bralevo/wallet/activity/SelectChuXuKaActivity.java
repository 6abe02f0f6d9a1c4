/*
 * Lists the user's saved bank cards and lets the user pick one, unbind one by swiping, or add a
 * new one; the outcome goes back to the caller in an int extra "type". getNetData fetches the
 * cards into mylist and hands them to the adapter. The swipe menu's single button asks for
 * confirmation, posts the card id to deleteBank and, on code "0", removes the card locally. A tap
 * returns type 2 with the card's fields, removing the caller's current card returns type 1, and
 * emptying the list returns type 0. A RESULT_OK from the bind screen triggers a fresh fetch.
 */
package com.bralevo.wallet.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.ToolLinlUtils;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenu;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenuCreator;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenuItem;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenuListView;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.bean.ChuXuKaListBean;
import com.bralevo.wallet.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectChuXuKaActivity extends UIFragmentActivity implements View.OnClickListener {

    private SwipeMenuListView listview;
    /**
     * Replaced on each successful fetch and read by the delete handler, the item click handler and
     * MyAdapter.getView, which all index it by position. It stays null until the first fetch
     * succeeds.
     */
    private ArrayList<ChuXuKaListBean> mylist;
    private MyAdapter adapter;
    /**
     * Result intent shared by the delete and select paths; whichever was last passed to setResult
     * is what the caller receives.
     */
    private Intent intent;
    private ChuXuKaListBean chuXuKaListBean;
    /**
     * Id of the card the caller currently uses, taken from the launch intent. It is null when the
     * extra is absent, which the delete path allows for by testing it with TextUtils.isEmpty.
     */
    private String  yongHuYinHangKaId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_selectchuxuka);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title_textView)).setText("选择储蓄卡");
        findViewById(R.id.left_button).setOnClickListener(this);
        yongHuYinHangKaId=getIntent().getStringExtra("yongHuYinHangKaId");
        findViewById(R.id.btn_bangding).setOnClickListener(this);
        listview = (SwipeMenuListView) findViewById(R.id.listview);
        adapter = new MyAdapter(mContext);
        listview.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {


                // Each row's swipe menu holds only this one item, so the menu click handler needs
                // only case 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(254, 117,105)));
                deleteItem.setWidth(ToolLinlUtils.dip2px(mContext, 80));
                deleteItem.setTitle("解除绑定");
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listview.setMenuCreator(creator);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // Holds the confirmation dialog so the positive-button handler can dismiss it;
            // builder.show() assigns it before any button can be pressed.
            private AlertDialog alertDialog;

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                switch (index) {

                    case 0:
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否要删除该银行卡?");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request sends only the card id. The progress dialog shown
                                // here is closed in both onOk and onFail.
                                DialogUtil.showProgressDialog(SelectChuXuKaActivity.this);
                                RequestParams params = new RequestParams();
                                params.put("id", mylist.get(position).id);
                                HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/deleteBank", params, new HttpUtil.HttpCallBack() {
                                    @Override
                                    public void onOk(JSONObject obj) {
                                        DialogUtil.dismissDialog();
                                        String code = obj.optString("code");
                                        String msg = obj.optString("msg");
                                        showToast(msg);
                                        // Only code "0" changes the list or the result; any other
                                        // code just shows the server's msg in the toast above.
                                        if (code.equals("0")) {
                                            //判断是否删除的是当前银行
                                            if(!TextUtils.isEmpty(yongHuYinHangKaId)){
                                                if(yongHuYinHangKaId.equals(mylist.get(position).id)){
                                                    intent = new Intent();
                                                    intent.putExtra("type",1);   //移除
                                                    setResult(RESULT_OK,intent);
                                                }
                                            }
                                            // The adapter holds a copy of mylist, so the card
                                            // leaves both.
                                            mylist.remove(position);
                                            adapter.deleteItem(position);
                                            // This runs after the type 1 branch, so it can
                                            // override it. For example, with one card whose id
                                            // equals yongHuYinHangKaId, type 1 is set first, the
                                            // list then drops to zero, and type 0 replaces it.
                                            if(mylist.size()==0){
                                                intent = new Intent();
                                                intent.putExtra("type",0);   //移除
                                                setResult(RESULT_OK,intent);
                                            }

                                        }

                                    }

                                    @Override
                                    public void onFail() {
                                        DialogUtil.dismissDialog();

                                    }
                                });
                                // Closes the confirmation as soon as the request is started,
                                // without waiting for the server's reply.
                                alertDialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        alertDialog = builder.show();
                        break;
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position given to this listener is one higher than the card's index, so
                // position 1 selects mylist.get(0).
                intent=new Intent();
                intent.putExtra("type",2);
                intent.putExtra("yongHuYinHangKaId",mylist.get(position-1).id);
                intent.putExtra("yinHangKaHuMing",mylist.get(position-1).yinHangKaHuMing);
                intent.putExtra("yinHangKaMingCheng",mylist.get(position-1).yinHangMingCheng);
                intent.putExtra("yinHangKaHao",mylist.get(position-1).yinHangKaHao);
                intent.putExtra("kaiHuZhiHangMingCheng",mylist.get(position-1).kaiHuZhiHangMingCheng);
                intent.putExtra("shenFenZhengHaoMa",mylist.get(position-1).shenFenZhengHaoMa);
                // Returns type 2 with every field of the chosen card, then closes the screen.
                setResult(RESULT_OK , intent);
                AppManager.getAppManager().finishActivity();
            }
        });
        getNetData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back goes through AppManager.getAppManager().finishActivity(), the same as the title-bar
        // button, instead of super.onBackPressed().
        AppManager.getAppManager().finishActivity();
    }

    private void getNetData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        HttpUtil.startHttpList(mContext, HttpUtil.URL + "public2_1_0/getBankList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray arr) {
                Log.d("ZJM", "bank list size: " + arr.length());
                DialogUtil.dismissDialog();
                // A new list is built on every successful fetch, so after a bind the rows come
                // from the server's latest answer.
                mylist = new ArrayList<ChuXuKaListBean>();
                int length = arr.length();
                for (int i = 0; i < length; i++) {
                    // Each array element is turned back into a JSON string and parsed by GsonUtils
                    // into a ChuXuKaListBean.
                    chuXuKaListBean = GsonUtils.json2Bean(arr.optJSONObject(i).toString(), ChuXuKaListBean.class);
                    mylist.add(chuXuKaListBean);
                }
                // mylist cannot be null at this point. Because of the size check, an empty reply
                // leaves the adapter showing whatever rows it had before.
                if (mylist!= null && mylist.size() > 0) {
                    adapter.setList(mylist);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.btn_bangding:
                // onActivityResult matches request code 85 to refetch the list once the bind
                // screen returns RESULT_OK.
                startActivityForResult(new Intent(mContext, BangDingYinHangActivity.class),85);

                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a bind screen closed without RESULT_OK, leaves the list as it
        // is.
        if(requestCode==85&&resultCode==RESULT_OK){
            getNetData();
        }
    }

    /**
     * getView reads each row from the activity's mylist, not from the list passed to setList. This
     * is why the delete handler removes the card from both at the same position.
     */
    class MyAdapter extends ListItemAdapter<ChuXuKaListBean> {

        public MyAdapter(Context context) {
            super(context);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled through the Holder tag: a new row is inflated and its three views
            // looked up only when convertView is null.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(mContext, R.layout.item_bank, null);
                holder.item_bank_name = (TextView) convertView.findViewById(R.id.item_bank_name);
                holder.item_bank_img = (ImageView)convertView.findViewById(R.id.item_bank_img);
                holder.item_bank_num= (TextView) convertView.findViewById(R.id.item_bank_num);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ChuXuKaListBean bean = mylist.get(position);

            holder.item_bank_name.setText(bean.yinHangMingCheng);
            // Only the last four characters of the card number are shown, so the number must have
            // at least four. For example, a number ending in 7890 shows as **** **** **** 7890.
            String yinhangshu = bean.yinHangKaHao.substring(bean.yinHangKaHao.length() - 4, bean.yinHangKaHao.length());
            holder.item_bank_num.setText("**** **** **** " + yinhangshu);
            // The logo is picked by exact bank name. This switch has one more case than the one in
            // SelectBlankActivity, and a name with no case sets no new background.
            switch (bean.yinHangMingCheng){
                case "中国工商银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_gongshang);
                    break;
                case "中国银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_zhongguo);
                    break;
                case "交通银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_jiaotong);
                    break;
                case "深圳发展银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_shenzhenfazhang);
                    break;
                case "民生银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_minsheng);
                    break;
                case "华夏银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_huaxia);
                    break;
                case "兴业银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_xingye);
                    break;
                case "中国邮政储蓄银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_youzheng);
                    break;
                case "中国农业银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_nongye);
                    break;
                case "中国建设银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_jianshe);
                    break;
                case "中信银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_zhongxing);
                    break;
                case "招商银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_zhaoshang);
                    break;
                case "中国光大银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_guangda);
                    break;
                case "上海浦东发展银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_pufa);
                    break;
                case "中国广发银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_guangfa);
                    break;
                case "平安银行":
                    holder.item_bank_img.setBackgroundResource(R.drawable.bank_pingan);
                    break;
            }


            return convertView;
        }
    }

    /**
     * Caches the three child views of one row, so a recycled row needs no further findViewById
     * calls.
     */
    class Holder {
        TextView item_bank_name;
        ImageView item_bank_img;
        TextView item_bank_num;
    }

}
