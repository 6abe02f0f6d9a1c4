/*
 * Shows one distribution record in detail: the record id and course id come from the intent, and
 * getData requests agent/ShareCouresDetails. From the response it fills the course card, the
 * buyer's name and phone, a state badge, and the list of sale detail rows. ButterKnife binding
 * happens before initView and getData, since both use the injected views. The course card opens
 * CourseHomeActivity, but only after a record has been parsed.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.adapter.BrokeDetailAdapter;
import com.bralevo.broker.bean.BrokedRecordItemDetailBean;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokeDetailActivity extends UIFragmentActivity {


    @BindView(R.id.Course_url)
    ImageView mCourseUrl;
    @BindView(R.id.course_title)
    TextView mCourseTitle;
    @BindView(R.id.broke_state)
    TextView mBrokeState;
    @BindView(R.id.orgName)
    TextView mOrgName;
    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.income_percent)
    TextView mIncomePercent;
    @BindView(R.id.hotcourse_money)
    TextView mHotcourseMoney;
    @BindView(R.id.from_erp)
    ImageView mFromErp;
    @BindView(R.id.course_ditail_framelayout)
    FrameLayout mCourseDitailFramelayout;
    @BindView(R.id.student_name)
    TextView mStudentName;
    @BindView(R.id.student_phonenumber)
    TextView mStudentPhonenumber;
    @BindView(R.id.more_operation)
    TextView mMoreOperation;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    @BindView(R.id.cardview)
    CardView mCardview;
    private TextView title_text;
    /**
     * id is the request parameter; courseId is read from the extra keyed courseID and is used only
     * when opening the course home screen.
     */
    private String id,courseId;
    /**
     * Set from the response and read again later by the course card's click listener.
     */
    private BrokedRecordItemDetailBean bean;
    private BrokeDetailAdapter mDetailAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_broke_detail);
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("id");
        courseId=getIntent().getStringExtra("courseID");
        initView();
        getData();
    }
    private void initView() {
        title_text= (TextView) findViewById(R.id.title_textView);
        title_text.setText("分销明细");
        mDetailAdapter=new BrokeDetailAdapter(this);
        mListView.setAdapter(mDetailAdapter);
        // The empty view stays visible while the adapter has no rows, which includes the time
        // before the response and records without sale details.
        mListView.setEmptyView(mEmptyView);
        // CardView takes the radius in pixels, not dp.
        mCardview.setRadius(8);

    }

    private void getData() {
        RequestParams params=new RequestParams();
        params.put("id",id);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "agent/ShareCouresDetails", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                try {
                    Log("" + obj);
                    // The rows sit under data.rtList. A missing key throws a JSONException that is
                    // caught below, leaving every view as the layout set it.
                    JSONArray array = obj.getJSONObject("data").getJSONArray("rtList");
                    // Each entry is parsed into bean in turn, so after the loop bean holds the
                    // last entry; an empty array leaves bean as it was.
                    for (int i = 0; i < array.length(); i++) {
                        bean = new Gson().fromJson(array.getString(i), BrokedRecordItemDetailBean.class);
                    }
                    if (bean != null) {
                        Log("bean ==  "+bean.toString());
                        String image = bean.getCourse().getImage();
                        Picasso.with(BrokeDetailActivity.this).load(StringUtils.validAvatar(image)).placeholder(R.drawable.course_defult).into(mCourseUrl);
                        mFromErp.setVisibility(View.INVISIBLE);
                        if (!StringUtils.isEmpty(bean.getCourse().getCName())) {
                            mCourseTitle.setText(bean.getCourse().getCName());
                        }
                        if (!StringUtils.isEmpty(bean.getCourse().getOName())) {
                            mOrgName.setText(bean.getCourse().getOName());
                        }
                        // Score, share percent and money are turned into text by concatenation
                        // before the check; a score of 4.5 shows as （4.5分）, a primeShare of 10 as
                        // 10% and a shareMoney of 30 as ￥30.
                        if (!StringUtils.isEmpty(bean.getCourse().getScore() + "")) {
                            mScore.setText("（" + bean.getCourse().getScore() + "分）");
                        }
                        if (!StringUtils.isEmpty(bean.getCourse().getPrimeShare() + "")) {
                            mIncomePercent.setText(bean.getCourse().getPrimeShare() + "%");
                        }

                        if (!StringUtils.isEmpty(bean.getCourse().getShareMoney() + "")) {
                            mHotcourseMoney.setText("￥" + bean.getCourse().getShareMoney());
                        }

                        if (!StringUtils.isEmpty(bean.getParentList().getName())) {
                            mStudentName.setText(bean.getParentList().getName());
                        }
                        if (!StringUtils.isEmpty(bean.getParentList().getPhone())) {
                            mStudentPhonenumber.setText(bean.getParentList().getPhone());
                        }
                        // State 0 gives a blue in-progress badge, 1 a green success badge and 2 a
                        // grey closed badge; any other value keeps the badge from the layout.
                        switch (bean.getCourse().getState()) {
                            case 0:
                                mBrokeState.setText("进行中");
                                mBrokeState.setBackground(mContext.getResources().getDrawable(R.drawable.brokeorder_state_shape_blue));
                                break;
                            case 1:
                                mBrokeState.setText("推荐成功");
                                mBrokeState.setBackground(mContext.getResources().getDrawable(R.drawable.textview_bg_green));
                                break;
                            case 2:
                                mBrokeState.setText("推荐关闭");
                                mBrokeState.setBackground(mContext.getResources().getDrawable(R.drawable.textview_bg_grey));
                                break;
                        }
                        // Registered inside onOk, so the card does nothing until a record has been
                        // parsed; it reads bean when tapped.
                        mCourseDitailFramelayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent =new Intent(BrokeDetailActivity.this, CourseHomeActivity.class);
                                intent.putExtra("id",courseId);
                                intent.putExtra("name",bean.getCourse().getCName());
                                startActivity(intent);
                            }
                        });
                        ArrayList<BrokedRecordItemDetailBean.SaleRecordDetailBean> mBean = new ArrayList<>();
                        if (bean.getSaleRecordDetail() != null) {
                            // Copies the sale details from the last index down to 0, so a list a,
                            // b, c is shown as c, b, a.
                            for (int i = bean.getSaleRecordDetail().size() - 1; i >= 0; i--) {
                                mBean.add(bean.getSaleRecordDetail().get(i));
                            }
                        }

                        // A null sale detail list yields an empty copy here, so the empty view
                        // stays shown.
                        mDetailAdapter.setList(mBean);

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
}
