/*
 * Builds the course distribution screen: the course details arrive as intent extras, and each
 * sharing option opens its own screen or the share sheet. On create, the views are bound, the
 * login user's name is read, and getDataForNet requests agent/getAgentCourse to fill mList with
 * the friends already reached for this course. The label shows that count and becomes clickable
 * only when the count is positive. Returning with RESULT_OK from the in-site distribution screen
 * started with request code 1 repeats the request so the count refreshes.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.bean.BrokedFriendBean;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.ImageUtils;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokeActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView friendsrecordbrokedbefore;
    private ImageView tobrokethrowaddressbook;
    private ImageView tobrokeinnerWeiDian;
    private TextView tobrokethrowshare;
    private TextView tobrokethrowQRcode;
    private TextView title_text;
    /**
     * All of these are read as strings from the launching intent. They are forwarded unchanged to
     * the in-site distribution screen, while the contacts and QR code screens receive only
     * courseId and courseName.
     */
    private String courseId, courseName, mMRuankoUserName,
            image,orgnization,score,
            price,district,discount,studentNum;
    /**
     * Holds the friends from the latest getAgentCourse response. It is cleared before each refill
     * so a refresh never duplicates rows, and it is the list handed to BrokedFriendsListActivity.
     */
    private ArrayList<BrokedFriendBean> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_broke);

        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        image = getIntent().getStringExtra("image");
        orgnization = getIntent().getStringExtra("orgnization");
        score = getIntent().getStringExtra("score");
        price = getIntent().getStringExtra("price");
        district = getIntent().getStringExtra("district");
        discount = getIntent().getStringExtra("discount");
        studentNum = getIntent().getStringExtra("studentNum");
        // initView must run before getDataForNet, because the request reads mMRuankoUserName and
        // the response writes into friendsrecordbrokedbefore, and initView sets both.
        initView();
        getDataForNet();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        title_text.setText("课程分销");
        friendsrecordbrokedbefore = (TextView) findViewById(R.id.friends_record_broked_before);
        // Read here once from the logged-in user; getDataForNet sends it as userName only when it
        // is non-empty.
        mMRuankoUserName = MyApplication.getInstance().getLoginUser().getRuankoUserName();
        tobrokethrowQRcode = (TextView) findViewById(R.id.to_broke_throw_QRcode);
        tobrokethrowQRcode.setOnClickListener(this);
        tobrokethrowshare = (TextView) findViewById(R.id.to_broke_throw_share);
        tobrokethrowshare.setOnClickListener(this);
        tobrokeinnerWeiDian = (ImageView) findViewById(R.id.to_broke_inner_WeiDian);
        tobrokeinnerWeiDian.setOnClickListener(this);
        tobrokethrowaddressbook = (ImageView) findViewById(R.id.to_broke_throw_address_book);
        tobrokethrowaddressbook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent inner_broke;
        switch (v.getId()) {
            case R.id.to_broke_inner_WeiDian://站内分销
                inner_broke = new Intent(BrokeActivity.this, ContactListOfParentsForBrokeActivity.class);
                inner_broke.putExtra("courseId", courseId);
                inner_broke.putExtra("courseName", courseName);
                inner_broke.putExtra("image", image);
                inner_broke.putExtra("orgnization", orgnization);
                inner_broke.putExtra("score", score);
                inner_broke.putExtra("price", price);
                inner_broke.putExtra("district", district);
                inner_broke.putExtra("discount", discount);
                inner_broke.putExtra("studentNum", studentNum);

                // Request code 1 is the one onActivityResult checks to decide whether to reload
                // the friend list.
                startActivityForResult(inner_broke, 1);
                break;
            case R.id.to_broke_throw_address_book://通讯录
                Intent contactsIntent = new Intent(BrokeActivity.this, DeviceContactListForBrokeActivity.class);
                contactsIntent.putExtra("courseId", courseId);
                contactsIntent.putExtra("courseName", courseName);
                startActivity(contactsIntent);
                break;
            case R.id.to_broke_throw_QRcode://二维码
                Intent codeIntent = new Intent(BrokeActivity.this, QRCodeForBrokeActivity.class);
                codeIntent.putExtra("courseId", courseId);
                codeIntent.putExtra("courseName", courseName);
                startActivity(codeIntent);
                break;
            case R.id.to_broke_throw_share://分享

                // The share link carries the course and the broker as query values; for courseId
                // 42 and broker id 7 it ends in /course2_1_0/courseMainHTML5?id=42&agentId=7 after
                // HttpUtil.URL.
                String url = HttpUtil.URL + "/course2_1_0/courseMainHTML5?id=" + courseId+ "&agentId=" + MyApplication.getInstance().getLoginUser().getBrokerID();
                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                oks.setTitle("考拉微店");
                oks.setTitleUrl(url);
                oks.setText("考拉微店，好平台成就大未来，详情：" + url+" 下载客户端：http://download.example/");

                // The share image lives in the external cache directory. It is written from the
                // app icon only when the file is absent, so later shares reuse the saved copy.
                File file= new File(MyApplication.getApplicationContext().getExternalCacheDir()+"/kocla_broker.png");
                if (!file.exists()){
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_broker);
                    ImageUtils.saveBitmapToFile(bitmap,MyApplication.getApplicationContext().getExternalCacheDir()+"/kocla_broker.png");
                }
                oks.setImagePath(MyApplication.getApplicationContext().getExternalCacheDir()+"/kocla_broker.png");
                oks.setUrl(url);
                oks.setComment("考拉微店");
                oks.setSite("考拉微店");
                oks.setSiteUrl(url);
                oks.show(BrokeActivity.this);
                break;
            case R.id.friends_record_broked_before:
                Intent brokeList = new Intent(BrokeActivity.this, BrokedFriendsListActivity.class);
                brokeList.putExtra("courseId", courseId);
                // Passes the list from the most recent response; this case is only reachable after
                // onOk registered the click listener for a non-empty list.
                brokeList.putExtra("brokedList", mList);
                startActivity(brokeList);

                break;
        }
    }

    private void getDataForNet() {
        // The progress dialog is dismissed in both onOk and onFail, so every finished request
        // closes it.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("courseId",courseId);
        if (!TextUtil.isEmpty(mMRuankoUserName)){
            params.put("userName",mMRuankoUserName);
        }

        HttpUtil.startHttp(this, HttpUtil.URL + "agent/getAgentCourse",params , new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                Log.d("BrokeActivity", "-------------obj  "+obj);
                try {
                    JSONArray array=obj.getJSONArray("data");
                    // Clearing first makes a repeated call, such as the reload from
                    // onActivityResult, replace rather than append the previous entries.
                    mList.clear();
                    for (int i = 0 ; i<array.length(); i++){
                        JSONObject j=array.getJSONObject(i);
                        BrokedFriendBean bean=new BrokedFriendBean();
                        bean.setAvatar(j.optString("avatar"));
                        bean.setName(j.optString("name"));
                        bean.setCreateTime(j.optString("createTime"));
                        mList.add(bean);
                    }
                    // Shows the count followed by 人, for example three entries give 3人.
                    friendsrecordbrokedbefore.setText(mList.size()+"人");
                    if (mList.size()>0){
                        //分销过的学员
                        friendsrecordbrokedbefore.setOnClickListener(BrokeActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch so the dialog closes even when the data array is missing
                // or malformed.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the in-site distribution screen started with code 1 triggers a
        // reload, and only when it reports RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK){
            getDataForNet();
        }
    }
}
