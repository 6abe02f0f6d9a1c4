/*
 * Shows one incoming friend request, built entirely from intent extras, and lets the user accept
 * it. onCreate fills in the avatar, the sender's name and a greeting that carries the request
 * text. It greys out and disables the accept button when flag_is_friend is 1. Accepting posts the
 * request id to the server; on code "0" it sets NewFriendsActivity.flag, returns RESULT_OK and
 * closes, and on any other code it only shows the server message.
 */
package com.bralevo.broker.communication_module.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * 功能描述：<br/> <好友模块：我的好友-新朋友-从新朋友进入的详情>
 * <p/>
 */
public class NewFriendDetailDataActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView tv_name;
    private TextView tv_username;
    private CircleImageView cir_touXiang;
    private RelativeLayout rl_more_setting, rl_address;
    private Button btn_accept;
    private View title_bar;
    private TextView title_textView;
    private int haoYouBiaoZhi = 0;
    private boolean isFromNameCard = false;
    private String yongHuId;
    private boolean isMe = false;
    private int type;
    private String url;
    private String phone;
    private String avatar;
    private String friendname;
    private String content;
    private String liaoTianHaoYouShenQingId;
    /**
     * Field initialiser that refers to the activity itself; it serves as the Context for the
     * request and the toasts.
     */
    private Context mContext = NewFriendDetailDataActivity.this;
    private TextView tv_content;
    private String tuiJianId;
    private String tuiJianLeiXing;
    private static final int BACK_FINISH = 1;
    private static final int BACK_GONE_ACCEPT = 2;
    private String username;
    private TextView tv_title;
    private TextView tv_action;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_detail_data);
        title_bar = findViewById(R.id.title_bar);
        title_bar.findViewById(R.id.left_button).setOnClickListener(this);
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("验证详情页");
        btn_accept = (Button) findViewById(R.id.btn_accept);
        findViewById(R.id.btn_accept).setOnClickListener(this);
        cir_touXiang = (CircleImageView) findViewById(R.id.cir_touXiang);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_content = (TextView) findViewById(R.id.add_content);
        // The displayed values come from the launching intent's avatar, friendname, content, id
        // and flag_is_friend extras.
        avatar = getIntent().getStringExtra("avatar");
        friendname = getIntent().getStringExtra("friendname");
        // 已是好友时禁用接受按钮
        haoYouBiaoZhi = getIntent().getIntExtra("flag_is_friend", 0);
        if (haoYouBiaoZhi == 1) {
            btn_accept.setBackgroundColor(Color.parseColor("#999999"));
            btn_accept.setEnabled(false);

        }

        content = getIntent().getStringExtra("content");
        liaoTianHaoYouShenQingId = getIntent().getStringExtra("id");
        // Picasso loads the result of validAvatar and shows img_head until the image arrives.
        Picasso.with(this).load(StringUtils.validAvatar(avatar)).placeholder(R.drawable.img_head).into(cir_touXiang);
        tv_name.setText(friendname);
        username = MyApplication.getInstance().getLoginUser().getName();
        // Greeting example: a login name "A" and content "B" show "A,您好：B".
        tv_content.setText(username + ",您好：" + content);




    }



    private void getDataForNet() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept://接受
                // Sends the request id that was taken from the "id" extra in onCreate.
                acceptFriend(liaoTianHaoYouShenQingId);
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }

    }

    private void igNoreThisFriend(String liaoTianHaoYouShenQingId) {

    }

    private void acceptFriend(String liaoTianHaoYouShenQingId) {
        RequestParams params = new RequestParams();
        params.put("id", liaoTianHaoYouShenQingId);
        params.put("from", 0);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/jieShouChengWeiHaoYou", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // optString returns "" for a missing key, so an absent code counts as failure and
                // an absent msg shows an empty toast.
                String code = obj.optString("code");
                String msg = obj.optString("msg");


                if (code.equals("0")) {
                    NewFriendsActivity.flag = true;// 需要刷新数据
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    // The result is set before the activity is finished, so the caller receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    AppManager.getAppManager().finishActivity();
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }



}
