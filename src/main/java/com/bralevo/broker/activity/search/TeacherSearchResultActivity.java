/*
 * Shows paged teacher search results for the keyword and location passed in the launching intent,
 * and lets the user narrow them by subject, sort order, district, distance and teaching years.
 * Each popup callback stores its choice in a field, resets paging to page 1 and calls
 * getClassData. getClassData rebuilds the request from those fields and sends each optional
 * condition only when it differs from its "-1" or -1 sentinel. Pull-to-refresh and load-more share
 * that request: isLoadMore decides whether a response replaces or appends the adapter's rows, and
 * isLoading keeps gestures from starting a second request. Subject and district lists come from
 * the intent or, if absent, from two separate requests that put an "all" entry at index 0, so
 * popup positions map straight to ids.
 */
package com.bralevo.broker.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bralevo.broker.activity.HomePgActivity.TeacherHomeActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.BaseRecyclerViewAdapter;
import com.bralevo.broker.adapter.TeacherAdapter;
import com.bralevo.broker.bean.AreaBean;
import com.bralevo.broker.bean.OtherSearchFilterConditionBean;
import com.bralevo.broker.bean.SearchSubjectBean;
import com.bralevo.broker.bean.SearchTeacherBean;
import com.bralevo.broker.popwindow.SearchExcelentCourse.OtherFilterPopwindow;
import com.bralevo.broker.popwindow.SearchExcelentCourse.SubjectFilterPopwindow;
import com.bralevo.broker.popwindow.SearchExcelentCourse.SubjectSortPopwindow;
import com.bralevo.broker.popwindow.SearchExcelentCourse.interface_searchPopwindow.OtherSearchFilterInterface;
import com.bralevo.broker.popwindow.SearchExcelentCourse.interface_searchPopwindow.SearchFilterInterface;
import com.bralevo.broker.popwindow.SearchExcelentCourse.interface_searchPopwindow.SearchSortInterface;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSearchResultActivity extends UIFragmentActivity implements SearchFilterInterface, SearchSortInterface, OtherSearchFilterInterface {

    @BindView(R.id.discip_rv)
    XRecyclerView mDiscipRv;
    @BindView(R.id.discip_linear_all)
    LinearLayout mDiscipLinearAll;
    @BindView(R.id.discip_linear_sequence)
    LinearLayout mDiscipLinearSequence;
    @BindView(R.id.discip_linear_filter)
    LinearLayout mDiscipLinearFilter;
    @BindView(R.id.discip_linear_fail)
    LinearLayout mDiscipLinearFail;

    /**
     * Looked up by hand in initView rather than bound like the views above.
     */
    TextView title_textView;

    /**
     * Set true only by onLoadMore; refresh and every filter callback set it false. It picks append
     * or replace for the response and which completion call stopListRefresh makes.
     */
    private boolean isLoadMore = false;
    /**
     * True from the start of getClassData until stopListRefresh. While it is set, refresh and
     * load-more gestures only end themselves, so pageNo is not changed mid-request; filter
     * callbacks do not check it.
     */
    private boolean isLoading = false;
    private TeacherAdapter teacherAdapter;
    /**
     * Scratch list, cleared and refilled with just the rows of each response.
     */
    private ArrayList<SearchTeacherBean> list = new ArrayList<>();
    private SubjectFilterPopwindow mSubjectFilterPopwindow;
    private SubjectSortPopwindow mSubjectSortPopwindow;
    private OtherFilterPopwindow mOtherFilterPopwindow;
    /**
     * Taken from the intent; null means it is fetched by getSubjectData, which makes index 0 an
     * "all" entry with id "-1".
     */
    private ArrayList<SearchSubjectBean> SubjectBeans = null;
    /**
     * Null until supplied by the intent or loaded by getArea; OtherFilte reads district ids from
     * it by position.
     */
    private List<AreaBean> area_list = null;
    private ArrayList<String> subjectNames = new ArrayList<>();
    private ArrayList<String> districtNames = new ArrayList<>();
    private String latitude, longitude, city, cityId;
    /**
     * One-based page number: load-more increments it before the request and onFail undoes that,
     * while refresh and filters reset it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * "-1" here, in sort and in scope means the condition is left out of the request.
     */
    private String subjectId = "-1";//学科
    private String sort = "-1";//排序
    private String scope = "-1";//地区
    /**
     * -1 leaves it out of the request; OtherFilte sets 1 to 3.
     */
    private int year = -1;//教授年限
    private RequestParams params;
    private String keyWord;
    /**
     * Set from OtherFilte's index table and sent as juLi only when positive.
     */
    private int distance = -1;//距离

    /**
     * Last condition chosen in the filter popup, handed back to it so it reopens with the same
     * choices.
     */
    private OtherSearchFilterConditionBean beanBefore = new OtherSearchFilterConditionBean();//折叠前面选好的
    /**
     * Popup positions last chosen, passed back to showPopupWindow to mark the current selection.
     */
    int sortType = -1;
    int subjectType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_search_result);
        ButterKnife.bind(this);
        // Must run first: it reads the intent extras (keyWord, coordinates, cityId, cached lists)
        // that getClassData and the null checks below depend on.
        initView();
        // Dismissed in getClassData's onOk or onFail.
        DialogUtil.showProgressDialog(this);
        getClassData();
        // When the intent supplied the list, the popup names are built here; otherwise
        // getSubjectData fills both lists when its response arrives.
        if (SubjectBeans == null) {
            getSubjectData();
        } else {
            for (SearchSubjectBean i : SubjectBeans) {
                subjectNames.add(i.getTextValue());
            }
        }
        if (area_list == null)
            getArea(cityId);
        else
            for (AreaBean i : area_list) {
                districtNames.add(i.getName());
            }
    }

    private void initView() {
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("搜索结果");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDiscipRv.setLayoutManager(linearLayoutManager);

        // Shown by the recycler view in place of rows when the adapter has none.
        mDiscipRv.setEmptyView(mDiscipLinearFail);

        teacherAdapter = new TeacherAdapter(this);
        teacherAdapter.setRvItemClickListener(new BaseRecyclerViewAdapter.OnRvItemClickListener<SearchTeacherBean>() {
            @Override
            public void onItemClick(View v, int position, SearchTeacherBean searchTeacherBean) {
                // Opens the tapped teacher's home page, passing its org id, id and name under the
                // keys the next screen reads.
                Intent intent = new Intent(TeacherSearchResultActivity.this, TeacherHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("oId", searchTeacherBean.getOrgId());
                bundle.putString("id", searchTeacherBean.getId());
                bundle.putString("name", searchTeacherBean.getTname());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mDiscipRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With a request in flight the gesture is just ended, so the running response is
                // not mixed with a new page.
                if (!isLoading) {
                    isLoadMore = false;
                    pageNo = 1;
                    getClassData();
                } else {
                    mDiscipRv.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    isLoadMore = true;
                    // For example, after pages 1 and 2 have loaded, this requests page 3 and the
                    // rows are appended.
                    pageNo++;

                    getClassData();

                } else {
                    mDiscipRv.loadMoreComplete();
                }
            }
        });

        mDiscipRv.setAdapter(teacherAdapter);
        Bundle bundle = getIntent().getExtras();
        // May be null or empty, in which case getArea falls back to a fixed city id.
        cityId = bundle.getString("citiID");
        city = bundle.getString("city");
        latitude = bundle.getString("latitude");
        longitude = bundle.getString("longitude");
        keyWord = bundle.getString("content");
        // Both casts yield null when the key is absent, which makes onCreate fetch the lists.
        SubjectBeans = (ArrayList) bundle.getSerializable("subjects");
        area_list = (ArrayList) bundle.getSerializable("districts");

    }

    private void getClassData() {

        Log.d("RegistrationActivity", "----------getSortData");
        isLoading = true;
        // A fresh RequestParams each call, so a condition cleared since the last request is not
        // sent again.
        if (params != null) {
            params = null;
        }
        params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Longitude goes as x and latitude as y on every request.
        params.put("x", longitude);
        params.put("y", latitude);


        if (!"-1".equals(subjectId))
            params.put("subjectID", subjectId);
        if (!"-1".equals(sort))
            params.put("sort", sort);
        // City is left out only when it equals the literal 深圳.
        if (!"深圳".equals(city))
            params.put("city", city);
        if (!"-1".equals(scope))
            params.put("scope", scope);
        if (year != -1)
            params.put("year", year);

        if (!StringUtils.isEmpty(keyWord))
            params.put("keyword", keyWord);
        // -1 means no distance limit, so only positive values are sent.
        if (distance > 0)
            params.put("juLi", distance);

        HttpUtil.startHttp(mContext, HttpUtil.URL + "teacher2_1_0/searchTeaByCondition", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // Cleared so only this page's rows are passed to the adapter below.
                list.clear();
                try {
                    //判断是否加载完全
                    JSONArray array = obj.getJSONArray("data");
                    //如果有课程列表
                    if (array.length() > 0) {
                        // With pageSize 10, a page of 7 rows turns load-more off, while a full
                        // page of 10 keeps it on. An empty page leaves the setting as it was.
                        if (array.length() < pageSize) {
                            mDiscipRv.setLoadingMoreEnabled(false);
                        } else {
                            mDiscipRv.setLoadingMoreEnabled(true);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            SearchTeacherBean bean = new Gson().fromJson(array.getString(i), SearchTeacherBean.class);
                            list.add(bean);
                        }
                    }
                    // Load-more appends the page; a refresh or a new filter replaces the rows, and
                    // an empty replacement brings up mDiscipLinearFail.
                    if (isLoadMore) {
                        teacherAdapter.addData(list);
                    } else {
                        teacherAdapter.setData(list);
                    }
                    // On a JSONException the catch below makes the same call, so isLoading is
                    // cleared either way.
                    stopListRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopListRefresh();
                }
            }

            @Override
            public void onFail() {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again.
                if (isLoadMore) {
                    pageNo--;
                }
                stopListRefresh();
                DialogUtil.dismissDialog();
            }

            // Ends whichever gesture started the request and allows the next one.
            void stopListRefresh() {
                isLoading = false;
                if (isLoadMore) {
                    mDiscipRv.loadMoreComplete();
                } else {
                    mDiscipRv.refreshComplete();
                }
            }
        });

    }

    private void getSubjectData() {
        // Both lists are reset before the request, so names from an earlier call are not
        // duplicated.
        SubjectBeans = new ArrayList<>();
        subjectNames.clear();


        RequestParams params = new RequestParams();
        HttpUtil.startHttp(mContext, HttpUtil.URL + "course2_1_0/searchSubject", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                try {
                    Log("" + obj);

                    //加上全部学科
                    SearchSubjectBean bean1 = new SearchSubjectBean();
                    bean1.setTextValue("所以学科");
                    subjectNames.add("所以学科");
                    bean1.setId("-1");
                    SubjectBeans.add(bean1);

                    // Subjects are read from data.subList; a JSONException stops the loop and
                    // keeps the entries added so far.
                    JSONArray array = obj.getJSONObject("data").getJSONArray("subList");
                    for (int i = 0; i < array.length(); i++) {
                        SearchSubjectBean bean = new Gson().fromJson(array.getString(i), SearchSubjectBean.class);
                        SubjectBeans.add(bean);
                        subjectNames.add(bean.getTextValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure SubjectBeans stays empty and subjectNames stays cleared.
            @Override
            public void onFail() {

            }
        });
    }

    private void getArea(String city) {

        RequestParams params = new RequestParams();
        // A null or empty city id falls back to this fixed id.
        if (StringUtils.isEmpty(city)) {
            params.put("cityID", "77175c70e297441bb3f293eae761b319");
        } else {
            params.put("cityID", city);
        }
        HttpUtil.startHttpList(mContext, HttpUtil.URL + "public2_1_0/areaList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onFail() {
            }

            @Override
            public void onOk(JSONArray array) {
                // area_list is only assigned here, on success, so after a failed request it stays
                // null if the intent gave none.
                area_list = new ArrayList<>();
                districtNames.clear();
                AreaBean area;

                //添加全部地区
                area = new AreaBean();
                area.setName("不限");
                area.setId("-1");
                districtNames.add("不限");
                area_list.add(area);


                for (int i = 0; i < array.length(); i++) {
                    area = new AreaBean();
                    JSONObject json = array.optJSONObject(i);
                    // optString gives an empty string when the key is missing.
                    area.setName(json.optString("name"));
                    districtNames.add(json.optString("name"));
                    area.setId(json.optString("id"));
                    area_list.add(area);
                }


            }

        });
    }

    @OnClick({R.id.discip_linear_all, R.id.discip_linear_sequence, R.id.discip_linear_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            //全部课程
            case R.id.discip_linear_all:
                // Each popup is created on first tap and reused; a tap while it is showing
                // dismisses it instead.
                if (mSubjectFilterPopwindow != null) {
                    if (mSubjectFilterPopwindow.isShowing()) {
                        mSubjectFilterPopwindow.dismiss();
                    } else {
                        mSubjectFilterPopwindow.showPopupWindow(mDiscipLinearAll, subjectNames, subjectType);
                    }
                } else {
                    mSubjectFilterPopwindow = new SubjectFilterPopwindow(this, this, subjectNames);
                    mSubjectFilterPopwindow.showPopupWindow(mDiscipLinearAll, subjectNames, subjectType);
                }
                break;
            //排序
            case R.id.discip_linear_sequence:
                if (mSubjectSortPopwindow != null) {
                    if (mSubjectSortPopwindow.isShowing()) {
                        mSubjectSortPopwindow.dismiss();
                    } else {
                        // All three popups are anchored below mDiscipLinearAll.
                        mSubjectSortPopwindow.showPopupWindow(mDiscipLinearAll, sortType);
                    }
                } else {
                    mSubjectSortPopwindow = new SubjectSortPopwindow(this, this, false);
                    mSubjectSortPopwindow.showPopupWindow(mDiscipLinearAll, sortType);
                }
                break;
            //筛选
            case R.id.discip_linear_filter:
                if (mOtherFilterPopwindow != null) {
                    if (mOtherFilterPopwindow.isShowing()) {
                        mOtherFilterPopwindow.dismiss();
                    } else {
                        // Passes the district names and beanBefore so the popup restores the
                        // previous choice.
                        mOtherFilterPopwindow.showPopupWindow(mDiscipLinearAll, districtNames, beanBefore);
                    }
                } else {
                    mOtherFilterPopwindow = new OtherFilterPopwindow(this, districtNames, 2, this);
                    mOtherFilterPopwindow.showPopupWindow(mDiscipLinearAll, districtNames, beanBefore);
                }
                break;
        }
    }

    //根据学科筛选
    @Override
    public void getCourseBySubjectType(int position) {

        // Paging is reset so the filtered first page replaces the current rows.
        pageNo = 1;
        isLoadMore = false;

        // Position 0 maps to id "-1", so subjectID is dropped from the request.
        subjectId = SubjectBeans.get(position).getId();
        subjectType = position;
        getClassData();
    }

    /**
     * Clears only scope and distance; year keeps its old value unless OtherFilte's switch sets it.
     */
    private void clearConditionByOtherFilter() {
        pageNo = 1;
        isLoadMore = false;
        scope = "-1";
        distance = -1;
    }

    @Override
    public void Sort(int kind) {
        Log("kind==  " + kind);
        pageNo = 1;
        isLoadMore = false;
        // For example, kind 2 sends sort "2" and makes the sort popup reopen with position 2
        // selected.
        sort = "" + kind;
        sortType = kind;
        getClassData();
    }

    @Override
    public void OtherFilte(OtherSearchFilterConditionBean bean) {
        // Stored before deriving the fields, so the popup reopens with this bean.
        beanBefore = bean;
        Log("   选定的condition是   " + bean);
        clearConditionByOtherFilter();
        // The index maps to a distance: 3 gives 2000, sent as juLi, and 0 gives -1, which is not
        // sent. Indices outside 0 to 5 keep the -1 set by clearConditionByOtherFilter.
        switch (bean.getDistance()) {
            case 0:
                distance = -1;
                break;
            case 1:
                distance = 500;
                break;
            case 2:
                distance = 1000;
                break;
            case 3:
                distance = 2000;
                break;
            case 4:
                distance = 5000;
                break;
            case 5:
                distance = 10000;
                break;
        }

        // The district index points into area_list, where 0 is "不限" with id "-1", which leaves
        // scope out of the request. Until area_list is loaded, scope stays "-1".
        if (area_list != null)
            scope = area_list.get(bean.getDistrict()).getId();

        // 0 gives -1, which leaves year out; 1 to 3 are sent as they are. Any other index keeps
        // the previous year.
        switch (bean.getTeachingYears()) {
            case 0:
                year = -1;
                break;
            case 1:
                year = 1;
                break;
            case 2:
                year = 2;
                break;
            case 3:
                year = 3;
                break;
        }

        getClassData();
    }
}
