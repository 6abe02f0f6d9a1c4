/*
 * Lists the courses the broker follows in an XListView with pull refresh and load-more turned off.
 * It fetches them in one request for page 1 with up to 300 items. The fragment stays registered
 * with EventBus from onCreate to onDestroy, and each NoticeCourseObject delivered on the main
 * thread starts another fetch once the view exists. Each reply replaces mCourses and is handed to
 * the adapter. Tapping a row opens the course home with that course's id and name.
 */
package com.bralevo.broker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.adapter.NoticedExcellentCourseAdapter;
import com.bralevo.broker.bean.EventBusBean.NoticeCourseObject;
import com.bralevo.broker.bean.NoticedCourseBean;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The courses the broker follows; reloads when a course is followed or unfollowed.
 */
public class NoticedExcelentCoursesFragment extends BaseFragment {

    private XListView mListView;
    private TextView mEmptyView;
    private NoticedExcellentCourseAdapter mAdapter;
    private final ArrayList<NoticedCourseBean> mCourses = new ArrayList<>();

    public static NoticedExcelentCoursesFragment newInstance(String param1, String param2) {
        NoticedExcelentCoursesFragment fragment = new NoticedExcelentCoursesFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so events can arrive while no view exists;
        // onNoticeChanged checks for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate; without it, EventBus would keep a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broked_excelent_courses, container, false);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mListView = (XListView) view.findViewById(R.id.excellentCourse_broked_listView);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mAdapter = new NoticedExcellentCourseAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CourseHomeActivity.class);
                // The list position is one ahead of the index in mCourses, so tapping position 1
                // opens mCourses.get(0).
                intent.putExtra("id", mCourses.get(position - 1).getCId());
                intent.putExtra("name", mCourses.get(position - 1).getCName());
                mContext.startActivity(intent);
            }
        });
        // Runs on every view creation, so a view rebuilt from the back stack fetches again.
        updateData();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeChanged(NoticeCourseObject event) {
        // mListView stays null until onCreateView runs, so an event before then is skipped; the
        // first view creation fetches anyway.
        if (mListView != null) {
            updateData();
        }
    }

    public void updateData() {
        RequestParams params = new RequestParams();
        params.put("pageNo", 1);
        // One page of 300 is fetched because load-more is off; any followed courses past 300 are
        // not requested.
        params.put("pageSize", 300);
        HttpUtil.startHttpList(getActivity(), HttpUtil.URL + "agent/searchAttentionCourseList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray array) {
                // Cleared first, so each reply replaces the list instead of adding to it.
                mCourses.clear();
                try {
                    // A JSONException ends the loop, and the items parsed before it are still
                    // shown.
                    for (int i = 0; i < array.length(); i++) {
                        mCourses.add(GsonUtils.json2Bean(array.getString(i), NoticedCourseBean.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty view is attached only after a reply or failure, so the list does not
                // show as empty while the first request is still running.
                mListView.setEmptyView(mEmptyView);
                mAdapter.setList(mCourses);
            }

            @Override
            public void onFail() {
                // On failure, the adapter keeps whatever list it already had.
                mListView.setEmptyView(mEmptyView);
            }
        });
    }
}
