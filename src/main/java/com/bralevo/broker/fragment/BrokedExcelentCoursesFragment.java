/*
 * Shows a list of courses fetched from agent/searchAgentCourseList in an XListView with both pull
 * gestures disabled, and opens CourseHomeActivity with the tapped course's id and name.
 * onCreateView binds the views, sets up the adapter and click handler, then starts the first
 * fetch; updateData runs the same fetch again on request. Each fetch shows a progress dialog,
 * replaces brokedCoursesList with the parsed beans and hands the list to the adapter; on failure
 * the dialog is closed and the empty view attached, leaving the old list in place.
 */
package com.bralevo.broker.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.adapter.NoticedExcellentCourseAdapter;
import com.bralevo.broker.bean.NoticedCourseBean;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The notice of good courses already under
 */
public class BrokedExcelentCoursesFragment extends BaseFragment {

    @BindView(R.id.empty_view)
    TextView mEmptyView;
    @BindView(R.id.excellentCourse_broked_listView)
    XListView mExcellentCourseBrokedListView;
    /**
     * newInstance stores two strings under these keys and onCreate reads them back into mParam1
     * and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private NoticedExcellentCourseAdapter brokedExcellentCourseAdapter;
    private ArrayList<NoticedCourseBean> brokedCoursesList = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    private boolean dataChanged = false;//The flag bit of data changes

    
    /**
     * Arguments go in a Bundle because the framework restores them when it recreates the fragment
     * through its no-argument constructor.
     */
    public static BrokedExcelentCoursesFragment newInstance(String param1, String param2) {
        BrokedExcelentCoursesFragment fragment = new BrokedExcelentCoursesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callers must wait until onCreateView has run, since the fetch callback uses the list view
     * and adapter created there.
     */
    public void updateData() {
        Log("updateData");
        Log("get new data");
        getBrokedCourseData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broked_excelent_courses, container, false);
        ButterKnife.bind(this, view);
        mExcellentCourseBrokedListView = ((XListView) view.findViewById(R.id.excellentCourse_broked_listView));

        // With both pulls off, new data only comes from onCreateView or updateData.
        mExcellentCourseBrokedListView.setPullLoadEnable(false);
        mExcellentCourseBrokedListView.setPullRefreshEnable(false);

        brokedExcellentCourseAdapter = new NoticedExcellentCourseAdapter(mContext);
        mExcellentCourseBrokedListView.setAdapter(brokedExcellentCourseAdapter);
        mExcellentCourseBrokedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CourseHomeActivity.class);
                // position counts a header row ahead of the data, so position-1 maps to the list
                // index: tapping the first course gives position 1 and index 0.
                intent.putExtra("id",brokedCoursesList.get(position-1).getCId());
                intent.putExtra("name",brokedCoursesList.get(position-1).getCName());
                // Started through mContext, the activity captured in onCreate, rather than through
                // the fragment.
                mContext.startActivity(intent);

            }
        });

        getBrokedCourseData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        Log("onResume");
        super.onResume();

    }

    private void getBrokedCourseData() {
        DialogUtil.showProgressDialog(getActivity());
        Log("---getBrokedCourseData---");
        RequestParams params = new RequestParams();
        // Asks for one page of up to 300 items; courses beyond that are not fetched.
        params.put("pageNo", 1);
        params.put("pageSize", 300);
        HttpUtil.startHttpList(getActivity(), HttpUtil.URL + "agent/searchAgentCourseList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray array) {
                DialogUtil.dismissDialog();
                // Clearing before parsing makes each response replace the previous data rather
                // than append to it.
                brokedCoursesList.clear();
                // A JSONException ends the loop early; beans parsed before it stay in the list and
                // are still shown.
                try {
                    for (int i = 0; i < array.length(); i++) {
                        NoticedCourseBean bean = GsonUtils.json2Bean(array.getString(i), NoticedCourseBean.class);
                        brokedCoursesList.add(bean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty view is attached only once a response or failure arrives, so it does
                // not appear while the first fetch is running.
                mExcellentCourseBrokedListView.setEmptyView(mEmptyView);
                // Hands the same list object to the adapter on every fetch.
                brokedExcellentCourseAdapter.setList(brokedCoursesList);
            }

            @Override
            public void onFail() {
                // Failure only closes the dialog; whatever the list held before is left unchanged.
                DialogUtil.dismissDialog();
                mExcellentCourseBrokedListView.setEmptyView(mEmptyView);
            }

        });
    }

}
