/*
 * Loads the people who shared a given course and shows them in one list split by two header rows.
 * The course id comes from the extra keyed id; the progress dialog opens and agent/getShareNotes
 * is requested. A flat list is built: an in-progress header, the shareing rows, a success header,
 * then the shareSuccess rows. The adapter receives the list, and the dialog closes on success,
 * parse error and failure alike.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.adapter.BrokeRecordListAdapter;
import com.bralevo.broker.bean.BrokedFriendBean;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：分销记录 (某个课程分销人的列表)
 */
public class BrokeRecordOfTheCourse extends UIFragmentActivity {
    @BindView(R.id.broke_record_list)
    ListView mBrokeRecordList;
    private String courseID;
    TextView title_textView;
    private BrokeRecordListAdapter  mBrokeRecordListAdapter;

    /**
     * Filled only in onOk; getDataForNet is called once, from onCreate.
     */
    private ArrayList<BrokedFriendBean> mList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_broke_record_of_the_course);
        // Binding must come before the adapter is set, because mBrokeRecordList is injected here.
        ButterKnife.bind(this);
        title_textView= (TextView) findViewById(R.id.title_textView);
        title_textView.setText("分销记录");
        courseID = getIntent().getStringExtra("id");

        mBrokeRecordListAdapter=new BrokeRecordListAdapter(this);
        mBrokeRecordList.setAdapter(mBrokeRecordListAdapter);

        getDataForNet();


    }

    private void getDataForNet() {

        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("courseId",courseID);

        HttpUtil.startHttp(this, HttpUtil.URL + "agent/getShareNotes",params , new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {

                Log.d("BrokeRecordOfTheCourse", "-------------obj  "+obj);

                try {
                    // If data, shareing or shareSuccess is missing, the JSONException skips
                    // setList, so the list stays empty even though header beans were already
                    // added.
                    JSONObject data = obj.getJSONObject("data");

                    // Header beans carry only a state label, with no name or phone. For two
                    // sharing rows and one success row the list holds five beans: header, two
                    // rows, header, one row.
                    BrokedFriendBean bean1=new BrokedFriendBean();
                    bean1.setState("进行中");
                    mList.add(bean1);

                    // Rows from "shareing" follow the "进行中" header, and rows from "shareSuccess"
                    // follow the "分销成功" header.
                    JSONArray sharing = data.getJSONArray("shareing");
                    for (int i = 0 ; i<sharing.length(); i++){

                        JSONObject j=sharing.getJSONObject(i);
                        BrokedFriendBean bean=new BrokedFriendBean();
                        bean.setName(j.optString("name"));
                        bean.setPhone(j.optString("phone"));
                        mList.add(bean);
                    }

                    BrokedFriendBean bean2=new BrokedFriendBean();
                    bean2.setState("分销成功");
                    mList.add(bean2);

                    JSONArray succeeded = data.getJSONArray("shareSuccess");
                    for (int i = 0 ; i<succeeded.length(); i++){

                        JSONObject j=succeeded.getJSONObject(i);
                        BrokedFriendBean bean=new BrokedFriendBean();
                        bean.setName(j.optString("name"));
                        bean.setPhone(j.optString("phone"));
                        mList.add(bean);
                    }

                    mBrokeRecordListAdapter.setList(mList);





                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the catch so a malformed response still closes the dialog.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();

            }
        });
    }


}
