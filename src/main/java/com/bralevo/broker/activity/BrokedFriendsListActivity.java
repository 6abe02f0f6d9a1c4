/*
 * Shows a read-only list of recommended friends passed in by the caller, under a fixed title. The
 * list arrives as a serializable intent extra and goes straight to the adapter. Nothing on this
 * screen loads or changes it.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.adapter.BrokedFriendsListAdapter;
import com.bralevo.broker.bean.BrokedFriendBean;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;

/**
 * 已推荐好友列表
 */

public class BrokedFriendsListActivity extends UIFragmentActivity {
    @BindView(R.id.going_on_list)
    ListView mGoingOnList;
    /**
     * This view is not bound by annotation. It is looked up by id after binding.
     */
    TextView title_textView;
    private ArrayList<BrokedFriendBean> mList = new ArrayList<>();
    private String courseID;
    private BrokedFriendsListAdapter mBrokedFriendsListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全透明状态栏
        setTranslucentStatus();
        setContentView(R.layout.activity_broked_friends_list);
        ButterKnife.bind(this);
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("已推荐客户");
        courseID = getIntent().getStringExtra("courseId");
        // If the "brokedList" extra is absent, mList becomes null, and that null is what setList
        // receives.
        mList = (ArrayList<BrokedFriendBean>) getIntent().getSerializableExtra("brokedList");
        mBrokedFriendsListAdapter = new BrokedFriendsListAdapter(this);
        mGoingOnList.setAdapter(mBrokedFriendsListAdapter);
        mBrokedFriendsListAdapter.setList(mList);
    }
}
