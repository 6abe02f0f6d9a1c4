/*
 * Loads one course's details and fills the labels when they arrive. The request sends the id extra
 * with the app's stored longitude and latitude as x and y. A successful reply's data object is
 * parsed by Gson into a CourseBean.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.bean.CourseBean;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 课程详情: the full details of one course (extra id), from the same detail request as the course
 * home page.
 */
public class CourseDetailActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ((TextView) findViewById(R.id.title_textView)).setText("课程详情");
        RequestParams params = new RequestParams();
        params.put("courseId", getIntent().getStringExtra("id"));
        params.put("x", MyApplication.longitude);
        params.put("y", MyApplication.latitude);
        DialogUtil.showProgressDialog(this);
        HttpUtil.startHttp(this, HttpUtil.URL + "agent/getPrimeCourseDetail", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // optInt's default of -1 treats a missing or non-numeric code as failure, like a
                // missing data object; both show the server's msg and leave the labels unfilled.
                if (obj.optInt("code", -1) != 0 || obj.optJSONObject("data") == null) {
                    showToast(obj.optString("msg"));
                    return;
                }
                CourseBean c = new Gson().fromJson(obj.optJSONObject("data").toString(), CourseBean.class);
                ((TextView) findViewById(R.id.course_detail_name)).setText(c.getMcName());
                ((TextView) findViewById(R.id.course_detail_org)).setText("机构：" + c.getOName());
                ((TextView) findViewById(R.id.course_detail_time)).setText("开课时间：" + c.getStartTime()
                        + "  共" + c.getTimes() + "课时  " + c.getSectionText() + c.getSubText());
                ((TextView) findViewById(R.id.course_detail_price)).setText("价格：" + c.getPrice() + "元  定金："
                        + c.getDeposit() + "元");
                ((TextView) findViewById(R.id.course_detail_address)).setText("地址：" + c.getProvinceStr()
                        + c.getCityStr() + c.getDistrictStr() + c.getAddress());
                StringBuilder teachers = new StringBuilder("老师：");
                // Names are joined with a space each, and trim drops the last one; teachers A and
                // B give "老师：A B".
                for (CourseBean.TeacherBean t : c.getTeacher()) {
                    teachers.append(t.getTName()).append(' ');
                }
                ((TextView) findViewById(R.id.course_detail_teachers)).setText(teachers.toString().trim());
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}
