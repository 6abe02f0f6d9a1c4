/*
 * Lists courses for a teacher or organization and opens the course home page for a tapped course.
 * load runs once from onCreate with the intent's id, oid and type and the app's stored position,
 * and parses each array element into an ExcelentCourseBean for the adapter. The empty label is
 * shown when the reply has no courses or the request fails.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.adapter.BaseRecyclerViewAdapter;
import com.bralevo.broker.adapter.ExcelentCourseAdapter;
import com.bralevo.broker.bean.ExcelentCourseBean;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表: the courses of a teacher (type 1, extra id = teacher id) or of an organization
 * (type 2, extra id = organization id); extra oid is the organization.
 */
public class CourseListActivity extends UIFragmentActivity {

    /**
     * Holds the parsed courses; setData replaces its whole list.
     */
    private ExcelentCourseAdapter adapter;
    /**
     * Shown instead of the list when there is nothing to show.
     */
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        ((TextView) findViewById(R.id.title_textView)).setText("开设课程");
        empty = (TextView) findViewById(R.id.course_list_empty);
        RecyclerView rv = (RecyclerView) findViewById(R.id.course_list_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExcelentCourseAdapter(this);
        adapter.setRvItemClickListener(new BaseRecyclerViewAdapter.OnRvItemClickListener<ExcelentCourseBean>() {
            @Override
            public void onItemClick(View v, int position, ExcelentCourseBean bean) {
                // The course home page gets the tapped course's id and name.
                Intent intent = new Intent(mContext, CourseHomeActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("name", bean.getName());
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
        load();
    }

    private void load() {
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("oId", getIntent().getStringExtra("oid"));
        // With no type extra, 2 is sent, the organization case.
        params.put("type", getIntent().getIntExtra("type", 2));
        // x carries longitude and y latitude, matching the course detail request.
        params.put("x", MyApplication.longitude);
        params.put("y", MyApplication.latitude);
        DialogUtil.showProgressDialog(this);
        HttpUtil.startHttpList(this, HttpUtil.URL + "course2_1_0/courseList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray result) {
                DialogUtil.dismissDialog();
                List<ExcelentCourseBean> list = new ArrayList<>();
                // A null result loops zero times and yields an empty list.
                for (int i = 0; result != null && i < result.length(); i++) {
                    list.add(new Gson().fromJson(result.optJSONObject(i).toString(), ExcelentCourseBean.class));
                }
                adapter.setData(list);
                // For example, a reply of [] leaves the list empty and shows the label.
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                // On failure the label is shown but the adapter keeps whatever it held before.
                empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
