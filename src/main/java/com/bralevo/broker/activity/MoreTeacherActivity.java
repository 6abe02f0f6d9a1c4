/*
 * Fetches one course's or one organization's detail and lists its teacher array. load() picks the
 * endpoint and the id parameter from the type extra. The reply replaces the teachers field, and
 * the adapter reads that field on every call. After each reply or failure, the empty view is shown
 * whenever no teacher is held.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多老师: the teachers of a course (type 1, extra id = course id) or of an organization
 * (type 2, extra id = organization id).
 */
public class MoreTeacherActivity extends UIFragmentActivity {

    /**
     * Starts empty so the adapter can count before the reply. It is replaced whole, never appended
     * to.
     */
    private JSONArray teachers = new JSONArray();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_teacher);
        ((TextView) findViewById(R.id.title_textView)).setText("授课老师");
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads the field each time, so swapping the array and notifying is enough to
                // refresh.
                return teachers.length();
            }

            @Override
            public Object getItem(int position) {
                return teachers.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused, so every view below is set on each call, the avatar included.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_teacher, parent, false);
                }
                // Missing fields show as an empty string or 0. For example, teachingYear 5 with
                // education 本科 reads 5年教龄  本科, and no teachingYear reads 0年教龄.
                JSONObject t = teachers.optJSONObject(position);
                ((TextView) convertView.findViewById(R.id.more_teacher_name)).setText(t.optString("tName"));
                ((TextView) convertView.findViewById(R.id.more_teacher_info)).setText(
                        t.optInt("teachingYear") + "年教龄  " + t.optString("education"));
                ((TextView) convertView.findViewById(R.id.more_teacher_character)).setText(t.optString("teacherCharacter"));
                ImageView head = (ImageView) convertView.findViewById(R.id.more_teacher_img);
                // With an avatar URL, Picasso loads it and shows the default head while loading
                // and on error.
                if (!StringUtils.isEmpty(t.optString("tAvatar"))) {
                    Picasso.with(mContext).load(t.optString("tAvatar")).placeholder(R.drawable.img_head)
                            .error(R.drawable.img_head).into(head);
                } else {
                    // Without one, any load still pending for this reused view is cancelled, so an
                    // earlier row's picture cannot land here. Then the default head is set.
                    Picasso.with(mContext).cancelRequest(head);
                    head.setImageResource(R.drawable.img_head);
                }
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.more_teacher_lv)).setAdapter(adapter);
        load();
    }

    private void load() {
        // Type 1, and a missing type, mean a course: the id extra goes as courseId to the course
        // detail. Any other type sends it as id to the organization page.
        boolean ofCourse = getIntent().getIntExtra("type", 1) == 1;
        RequestParams params = new RequestParams();
        params.put(ofCourse ? "courseId" : "id", getIntent().getStringExtra("id"));
        // The location from MyApplication goes along, longitude as x and latitude as y.
        params.put("x", MyApplication.longitude);
        params.put("y", MyApplication.latitude);
        // The progress dialog is dismissed in both callbacks.
        DialogUtil.showProgressDialog(this);
        HttpUtil.startHttp(this, HttpUtil.URL + (ofCourse ? "agent/getPrimeCourseDetail" : "organization2_1_0/organizationMain"),
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        DialogUtil.dismissDialog();
                        JSONObject data = obj.optJSONObject("data");
                        // Accepted only with code 0 (a missing code counts as -1) and a teacher
                        // array in data. Otherwise the message is toasted and the earlier list
                        // stays, which is empty on first load.
                        if (obj.optInt("code", -1) == 0 && data != null && data.optJSONArray("teacher") != null) {
                            teachers = data.optJSONArray("teacher");
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(obj.optString("msg"));
                        }
                        // Example: code 0 with an empty teacher array shows the empty view over an
                        // empty list.
                        findViewById(R.id.more_teacher_empty).setVisibility(teachers.length() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail() {
                        DialogUtil.dismissDialog();
                        // A failed request always shows the empty view.
                        findViewById(R.id.more_teacher_empty).setVisibility(View.VISIBLE);
                    }
                });
    }
}
