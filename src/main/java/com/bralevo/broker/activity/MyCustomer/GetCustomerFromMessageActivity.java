/*
 * Shows a pushed message about a prospective customer and lets the user spend one of a limited
 * number of opens to reveal the parent's contact details. onCreate reads the title, message and id
 * from the launching Intent, then getAccessTimeNum asks the server for the remaining count and
 * whether this message was already opened, which decides between the before-access and
 * after-access panels. A tap on the access button calls Access only while leftTimes is positive. A
 * successful reply to Access lowers the local count and fills the same detail views that the
 * status reply fills. A tap on the underlined phone number calls isFriend, which either opens
 * AskVerifyActivity for that user or shows a toast saying the two are already friends.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.communication_module.activity.AskVerifyActivity;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerFromMessageActivity extends UIFragmentActivity {

    String info;
    /**
     * title only feeds the header text, while msgId is the id sent to both the status endpoint and
     * the open endpoint.
     */
    String title, msgId;
    @BindView(R.id.access)
    TextView mAccess;
    @BindView(R.id.leftOpenTimes)
    TextView mLeftOpenTimes;
    @BindView(R.id.before_access)
    FrameLayout mBeforeAccess;
    @BindView(R.id.after_access)
    FrameLayout mAfterAccess;
    @BindView(R.id.integrated_infomation_layout)
    RelativeLayout mIntegratedInfomationLayout;
    @BindView(R.id.orgName)
    TextView mOrgName;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.parent_contact_info)
    TextView mParentContactInfo;
    @BindView(R.id.student_info)
    TextView mStudentInfo;
    @BindView(R.id.prefer_subject)
    TextView mPreferSubject;
    @BindView(R.id.guide_info)
    TextView mGuideInfo;
    @BindView(R.id.leftOpenTimes2)
    TextView mLeftOpenTimes2;
    @BindView(R.id.access_success)
    TextView mAccessSuccess;
    @BindView(R.id.empty_view_framelayout)
    FrameLayout mEmptyViewFramelayout;
    private TextView title_text;
    /**
     * Remaining opens, first set from "nums" in the status reply and then lowered locally after
     * each successful open; it stays 0 until the status reply arrives.
     */
    private int leftTimes;
    /**
     * From the status reply: 1 shows the details, 0 shows the access button, 2 shows a disabled
     * button; any other value leaves both panels at their layout visibility.
     */
    private int openStatus;
    private String orgName;
    private String parentName;
    /**
     * phone is what a tap on the contact view sends to isFriend, so it stays null until one of the
     * two replies fills it.
     */
    private String phone;
    private String student;
    private String subjent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_client_from_message);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        info = intent.getStringExtra("msg");
        msgId = intent.getStringExtra("id");
        // The header is set at once, but the panel choice waits for the asynchronous status reply.
        initView();
        getAccessTimeNum(msgId);
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        // If the Intent had no "title" extra, string concatenation renders it as "null".
        title_text.setText("来自" + title +"的推送" );

    }

    /**
     * 发送取得线索的请求
     */

    public void Access() {
        // Only the message id is sent; the server decides whether the open is allowed and returns
        // the details under "data".
        RequestParams params = new RequestParams();
        params.add("id", msgId);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/openStudent", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                try {
                    int code = obj.optInt("code");
                    // Code 0 reveals the details, and code 1 shows the server's "msg" text and
                    // disables the button; any other code leaves the screen unchanged.
                    if (code == 0) {
                        // getJSONObject throws JSONException when "data" is absent, which skips
                        // every update below; the exception is only printed.
                        JSONObject data = obj.getJSONObject("data");
                        // The count is lowered locally rather than fetched again, e.g. 3 remaining
                        // becomes 2 in both counter views with no new status request.
                        leftTimes--;
                        mBeforeAccess.setVisibility(View.GONE);
                        mLeftOpenTimes.setText(leftTimes + "");
                        mAfterAccess.setVisibility(View.VISIBLE);
                        orgName = data.optString("orgName");
                        parentName = data.optString("parentName");
                        phone = data.optString("phone");
                        student = data.optString("student");
                        subjent = data.optString("subjent");
                        mOrgName.setText(orgName);
                        mNickName.setText(parentName);
                        mParentContactInfo.setText(phone);
                        // setFlags replaces all paint flags with just the underline flag, which is
                        // why anti-aliasing is switched back on in the next line.
                        mParentContactInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        mParentContactInfo.getPaint().setAntiAlias(true);//抗锯齿
                        mStudentInfo.setText(student);
                        mPreferSubject.setText(subjent);
                        mLeftOpenTimes2.setText("" + leftTimes);
                        mAccessSuccess.setText("获取");
                    } else if (code == 1) {
                        showToast(obj.optString("msg"));
                        mAccess.setEnabled(false);
                        mAccess.setText("获取失败");
                        mAccess.setBackgroundResource(R.drawable.btn_circular_gray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * 当前的领取线索剩余次数的判断
     *
     * @param msgId
     */
    public void getAccessTimeNum(String msgId) {
        // Called once from onCreate; this parameter shadows the field of the same name, and there
        // both hold the same value.
        RequestParams params = new RequestParams();
        params.add("id", msgId);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/getOpenStatus", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The error overlay is hidden on any reply, including one with a non-zero code,
                // which leaves both panels as laid out.
                mEmptyViewFramelayout.setVisibility(View.GONE);
                try {
                    int code = obj.optInt("code");
                    if (code == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        leftTimes = data.optInt("nums");
                        openStatus = data.optInt("openStatus");
                        // A count of 0 or less greys out the button up front; onClick checks the
                        // count as well, so a tap then only shows the daily-limit toast.
                        if (leftTimes <= 0) {
                            mAccess.setEnabled(false);
                            mAccess.setBackgroundResource(R.drawable.btn_circular_gray);
                        }
                        // An already opened message shows its details straight away and leaves
                        // leftTimes untouched.
                        if (openStatus == 1) { //已经查看过了
                            mAfterAccess.setVisibility(View.VISIBLE);
                            orgName = data.optString("orgName");
                            parentName = data.optString("parentName");
                            phone = data.optString("phone");
                            student = data.optString("student");
                            subjent = data.optString("subjent");
                            mOrgName.setText(orgName);
                            mNickName.setText(parentName);
                            mParentContactInfo.setText(phone);
                            mParentContactInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                            mParentContactInfo.getPaint().setAntiAlias(true);//抗锯齿
                            mStudentInfo.setText(student);
                            mPreferSubject.setText(subjent);
                            mLeftOpenTimes2.setText("" + leftTimes);
                            mAccessSuccess.setText("获取");
                        } else if (openStatus == 0) {
                            mBeforeAccess.setVisibility(View.VISIBLE);
                            mLeftOpenTimes.setText(leftTimes + "");
                        } else if (openStatus == 2) {
                            mBeforeAccess.setVisibility(View.VISIBLE);
                            mLeftOpenTimes.setText(leftTimes + "");
                            mAccess.setEnabled(false);
                            mAccess.setText("获取失败");
                            mAccess.setBackgroundResource(R.drawable.btn_circular_gray);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // The overlay becomes visible and stays visible, and nothing here retries the
                // request.
                showToast("服务器异常，请稍后重试");
                mEmptyViewFramelayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 判断两个人是否是好友
     *
     * @param phone //家长的联系方式
     */
    public void isFriend(String phone) {
        RequestParams params = new RequestParams();
        params.add("phone", phone);
        // The search pairs the parent's phone with the logged-in user's name taken from the
        // application instance.
        params.put("yongHuMing", MyApplication.getInstance().getLoginUser().getRuankoUserName());//云的用户名
        HttpUtil.startHttp(mContext, HttpUtil.URL + "centerDirectoryService/searchFriend", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                try {
                    int code = obj.optInt("code");
                    if (code == 0) {
                        JSONObject bean = obj.getJSONObject("data");
                        //friend    0=不是好友 1=好友
                        int haoYouBiaoZhi = bean.optInt("haoYouBiaoZhi");
                        // Flag 0 means the two are not friends, and AskVerifyActivity opens only
                        // if the reply also carries a non-empty user name, passed as "yongHuId";
                        // any non-zero flag is treated as already friends.
                        if (haoYouBiaoZhi == 0) {
                            String yongHuId = bean.optString("yongHuMing");
                            if (!TextUtil.isEmpty(yongHuId)) {
                                Intent intent = new Intent(mContext, AskVerifyActivity.class);
                                intent.putExtra("yongHuId", yongHuId);
                                startActivity(intent);
                            }
                        }
                        else{
                            showToast("你们已经是好友了，快去消息界面跟进吧^_^！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {

            }
        });
    }


    @OnClick({R.id.access, R.id.parent_contact_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.access:
                // Because leftTimes is 0 until the status reply arrives, a tap before then shows
                // the limit toast instead of sending a request.
                if (leftTimes > 0) {
                    Access();
                } else
                    showToast("今日获取次数已达上限，请明日再来！");
                break;
            case R.id.parent_contact_info:
                // phone is empty until details are shown, so taps on the contact view before that
                // do nothing.
                if (!StringUtils.isEmpty(phone)) {
                    isFriend(phone);
                }
        }
    }
}
