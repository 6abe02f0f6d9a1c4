/*
 * Shows a paged list of organizations that match a search keyword and location, and lets the user
 * narrow it by subject, sort order, district, distance and time through three popup windows.
 * initView reads the launch extras: city, coordinates, keyword and optional preloaded subject and
 * district lists. When those lists are absent, getSubjectData and getArea fetch them. Each filter
 * callback resets paging and calls getOrganizationData, which builds the request from the shared
 * filter fields; "-1" or -1 means that condition is left out. The isLoading and isLoadMore flags
 * are shared by the list's gesture listener and the response callback, and they decide whether
 * results replace or extend the adapter's data.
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
import com.bralevo.broker.activity.HomePgActivity.OrganizationHomeActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.OrganizationListAdapter;
import com.bralevo.broker.bean.AreaBean;
import com.bralevo.broker.bean.OtherSearchFilterConditionBean;
import com.bralevo.broker.bean.SearchOrganizationBean;
import com.bralevo.broker.bean.SearchSubjectBean;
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

public class OrganizationSearchResultActivity extends UIFragmentActivity implements SearchFilterInterface, SearchSortInterface, OtherSearchFilterInterface {
    @BindView(R.id.discip_linear_all)
    LinearLayout mDiscipLinearAll;
    @BindView(R.id.discip_linear_sequence)
    LinearLayout mDiscipLinearSequence;
    @BindView(R.id.discip_linear_filter)
    LinearLayout mDiscipLinearFilter;
    @BindView(R.id.discip_rv)
    XRecyclerView mDiscipRv;
    @BindView(R.id.discip_linear_fail)
    LinearLayout mDiscipLinearFail;
    TextView title_textView;
    private OtherFilterPopwindow mOtherFilterPopwindow;
    private OrganizationListAdapter mOrganizationListAdapter;
    private SubjectFilterPopwindow mSubjectFilterPopwindow;
    private SubjectSortPopwindow mSubjectSortPopwindow;
    private RequestParams params;
    /**
     * True while the pending request is for a following page. It chooses addData over setData,
     * chooses the completion call in stopListRefresh, and lets onFail roll pageNo back.
     */
    private boolean isLoadMore = false;
    /**
     * Set when a request starts and cleared in stopListRefresh. Pull-to-refresh and load-more
     * gestures are ignored while it is true.
     */
    private boolean isLoading = false;
    private ArrayList<SearchOrganizationBean> list = new ArrayList<>();
    /**
     * Stays null unless the launch extras or getSubjectData supply it. Its index matches
     * subjectNames, so a popup position looks up the subject id here.
     */
    private ArrayList<SearchSubjectBean> SubjectBeans = null;
    /**
     * Names shown by the subject and district popups. They run parallel to SubjectBeans and
     * area_list, and when fetched their first entry is a placeholder.
     */
    private ArrayList<String> subjectNames = new ArrayList<>();
    private ArrayList<String> districtNames = new ArrayList<>();
    private List<AreaBean> area_list = new ArrayList<>();
    /**
     * 1-based page number. It is sent with pageSize, so page 2 asks for items 11–20.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * "-1" keeps subjectID, sort and scope out of the request. Subject position 0 also maps to
     * "-1".
     */
    private String subjectId = "-1";
    private String sort = "-1";
    private String cityId;
    private String city;
    private String scope = "-1";
    /**
     * -1 keeps time out of the request. OtherFilte sets 1–3 from the education-time choice.
     */
    private int time = -1;
    private int prime_flag = 0;
    private String longitude;
    private String latitude;
    private String keyWord;
    /**
     * Only a positive value is sent as juLi. OtherFilte maps the popup index to 500–10000.
     */
    private int distance = -1;
    /**
     * The last conditions chosen in the other-filter popup. They are handed back when it reopens
     * so the popup can show them again.
     */
    private OtherSearchFilterConditionBean beanBefore = new OtherSearchFilterConditionBean();
    /**
     * The last chosen sort kind and subject position, passed to their popups when shown again.
     */
    int sortType = -1;
    int subjectType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_search_result);
        ButterKnife.bind(this);
        initView();
        // The dialog is dismissed in either callback of the first getOrganizationData request.
        DialogUtil.showProgressDialog(this);
        getOrganizationData();
        // initView has already copied the extras, so null here means no subject list was passed in
        // and it must be fetched.
        if (SubjectBeans == null) {
            getSubjectData();
        } else {
            for (SearchSubjectBean subjectBean : SubjectBeans) {
                subjectNames.add(subjectBean.getTextValue());
            }
        }
        // The field initializer was replaced by initView, so null means the "districts" extra was
        // missing.
        if (area_list == null) {
            getArea(cityId);
        } else {
            for (AreaBean i : area_list) {
                districtNames.add(i.getName());
            }
        }
    }

    private void initView() {
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("搜索结果");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDiscipRv.setLayoutManager(linearLayoutManager);
        // The fail layout appears whenever the adapter holds no items, including after a refresh
        // that returned nothing.
        mDiscipRv.setEmptyView(mDiscipLinearFail);
        mDiscipRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh during a request is dropped, but refreshComplete still runs so the
                // header spinner stops.
                if (!isLoading) {
                    isLoadMore = false;
                    pageNo = 1;
                    getOrganizationData();
                } else {
                    mDiscipRv.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    isLoadMore = true;
                    // The page is advanced before the request is made. If the request fails,
                    // onFail steps it back so the same page is retried.
                    pageNo++;
                    getOrganizationData();
                } else {
                    mDiscipRv.loadMoreComplete();
                }
            }
        });
        mOrganizationListAdapter = new OrganizationListAdapter(this);
        mOrganizationListAdapter.setRvItemClickListener((view, position, searchOrganizationBean) -> {
            Intent intent = new Intent(OrganizationSearchResultActivity.this, OrganizationHomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", searchOrganizationBean.getId());
            bundle.putString("name", searchOrganizationBean.getName());
            intent.putExtras(bundle);
            startActivity(intent);
        });
        mDiscipRv.setAdapter(mOrganizationListAdapter);
        // The launching Intent must carry extras; getExtras returns null otherwise and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        cityId = bundle.getString("citiID");
        city = bundle.getString("city");
        latitude = bundle.getString("latitude");
        longitude = bundle.getString("longitude");
        keyWord = bundle.getString("content");
        // Unchecked casts. Either value is null when the key is absent, which onCreate uses to
        // decide whether to fetch.
        SubjectBeans = (ArrayList<SearchSubjectBean>) bundle.getSerializable("subjects");
        area_list = (ArrayList<AreaBean>) bundle.getSerializable("districts");
    }

    private void getOrganizationData() {
        Log.d("RegistrationActivity", "----------getSortData");
        // Set before the request so list gestures made meanwhile are ignored until stopListRefresh
        // runs.
        isLoading = true;
        if (params != null) {
            params = null;
        }
        // Params are rebuilt on each call, so a condition reset to its sentinel is not sent again.
        params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Longitude goes out as x and latitude as y.
        params.put("x", longitude);
        params.put("y", latitude);
        params.put("primeState", 1);
        if (!"-1".equals(subjectId)) {
            params.put("subjectID", subjectId);
        }
        if (!"-1".equals(sort)) {
            params.put("sort", sort);
        }
        // City is sent unless it equals the literal in this check.
        if (!"深圳".equals(city)) {
            params.put("city", city);
        }
        if (!"-1".equals(scope)) {
            params.put("scope", scope);
        }
        if (time != -1) {
            params.put("time", time);
        }
        if (!StringUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        if (distance > 0) {
            params.put("juLi", distance);
        }
        HttpUtil.startHttp(mContext, HttpUtil.URL + "organization2_1_0/searchOrgsByCondition", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // list is a buffer for one page only. It is emptied on each response before the
                // page is parsed into it.
                list.clear();
                try {
                    JSONArray array = obj.getJSONArray("data");
                    if (array.length() > 0) {
                        // With pageSize 10, a page of 7 items turns load-more off and a page of 10
                        // keeps it on. An empty page leaves the setting unchanged.
                        if (array.length() < pageSize) {
                            mDiscipRv.setLoadingMoreEnabled(false);
                        } else {
                            mDiscipRv.setLoadingMoreEnabled(true);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            SearchOrganizationBean bean = new Gson().fromJson(array.getString(i), SearchOrganizationBean.class);
                            list.add(bean);
                        }
                    }
                    // Load-more appends the page. A refresh or new filter replaces the data, so an
                    // empty first page clears the list.
                    if (isLoadMore) {
                        mOrganizationListAdapter.addData(list);
                    } else {
                        mOrganizationListAdapter.setData(list);
                    }
                    stopListRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopListRefresh();
                }
            }

            @Override
            public void onFail() {
                // Undoes the increment from onLoadMore. For example, a failed page 3 returns
                // pageNo to 2, so the next load-more asks for 3 again.
                if (isLoadMore) {
                    pageNo--;
                }
                stopListRefresh();
                DialogUtil.dismissDialog();
            }

            // Clears the busy flag and ends the indicator that started the request: footer for
            // load-more, header otherwise.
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
        // Both lists are reset before the request returns. A subject popup opened meanwhile gets
        // an empty or partly filled list.
        SubjectBeans = new ArrayList<>();
        subjectNames.clear();
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(mContext, HttpUtil.URL + "course2_1_0/searchSubject", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                try {
                    Log(obj + "");
                    JSONArray array = obj.getJSONObject("data").getJSONArray("subList");
                    // Prepends a placeholder with id "-1". Position 0 in the popup then maps to a
                    // subjectId that getOrganizationData leaves out.
                    SearchSubjectBean bean1 = new SearchSubjectBean();
                    bean1.setTextValue("所以学科");
                    subjectNames.add("所以学科");
                    bean1.setId("-1");
                    SubjectBeans.add(bean1);
                    for (int i = 0; i < array.length(); i++) {
                        SearchSubjectBean bean = new Gson().fromJson(array.getString(i), SearchSubjectBean.class);
                        SubjectBeans.add(bean);
                        subjectNames.add(bean.getTextValue());
                    }
                } catch (JSONException e) {
                    // Entries parsed before a failure stay in both lists.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void getArea(String city) {
        RequestParams params = new RequestParams();
        // An empty city id falls back to the fixed id below.
        if (StringUtils.isEmpty(city)) {
            params.put("cityID", "77175c70e297441bb3f293eae761b319");
        } else {
            params.put("cityID", city);
        }
        HttpUtil.startHttpList(mContext, HttpUtil.URL + "public2_1_0/areaList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray obj) {
                // area_list and districtNames are rebuilt together so a popup index picks the same
                // district in both.
                area_list = new ArrayList<>();
                districtNames.clear();
                // Placeholder at index 0 with only a name set; no id is assigned to it here.
                AreaBean area = new AreaBean();
                area.setName("不限");
                districtNames.add("不限");
                area_list.add(area);
                for (int i = 0; i < obj.length(); i++) {
                    AreaBean area1 = new AreaBean();
                    JSONObject json = obj.optJSONObject(i);
                    // optString yields an empty string for a missing key instead of throwing.
                    area1.setName(json.optString("name"));
                    districtNames.add(json.optString("name"));
                    area1.setId(json.optString("id"));
                    area_list.add(area1);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @OnClick({R.id.discip_linear_all, R.id.discip_linear_sequence, R.id.discip_linear_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discip_linear_all:
                // Each popup is built on the first tap and toggled between shown and dismissed on
                // later taps. All three are anchored to mDiscipLinearAll.
                if (mSubjectFilterPopwindow != null) {
                    if (mSubjectFilterPopwindow.isShowing()) {
                        mSubjectFilterPopwindow.dismiss();
                    } else {
                        mSubjectFilterPopwindow.showPopupWindow(mDiscipLinearAll, subjectNames, subjectType);
                    }
                } else {
                    // The popup is given the same subjectNames list that getSubjectData fills,
                    // along with this activity as its callback.
                    mSubjectFilterPopwindow = new SubjectFilterPopwindow(OrganizationSearchResultActivity.this, this, subjectNames);
                    mSubjectFilterPopwindow.showPopupWindow(mDiscipLinearAll, subjectNames, subjectType);
                }
                break;
            case R.id.discip_linear_sequence:
                if (mSubjectSortPopwindow != null) {
                    if (mSubjectSortPopwindow.isShowing()) {
                        mSubjectSortPopwindow.dismiss();
                    } else {
                        // sortType lets the popup show the previous choice.
                        mSubjectSortPopwindow.showPopupWindow(mDiscipLinearAll, sortType);
                    }
                } else {
                    mSubjectSortPopwindow = new SubjectSortPopwindow(OrganizationSearchResultActivity.this, this, false);
                    mSubjectSortPopwindow.showPopupWindow(mDiscipLinearAll, sortType);
                }
                break;
            case R.id.discip_linear_filter:
                if (mOtherFilterPopwindow != null) {
                    if (mOtherFilterPopwindow.isShowing()) {
                        mOtherFilterPopwindow.dismiss();
                    } else {
                        mOtherFilterPopwindow.showPopupWindow(mDiscipLinearAll, districtNames, beanBefore);
                    }
                } else {
                    mOtherFilterPopwindow = new OtherFilterPopwindow(OrganizationSearchResultActivity.this, districtNames, 1, this);
                    mOtherFilterPopwindow.showPopupWindow(mDiscipLinearAll, districtNames, beanBefore);
                }
                break;
        }
    }

    @Override
    public void getCourseBySubjectType(int postion) {
        pageNo = 1;
        isLoadMore = false;
        subjectType = postion;
        // position indexes SubjectBeans, which is parallel to subjectNames. When the list was
        // fetched, position 0 gives "-1".
        subjectId = SubjectBeans.get(postion).getId();
        getOrganizationData();
    }

    /**
     * Resets paging and the scope and distance conditions before OtherFilte reapplies them. time
     * is handled by OtherFilte's own switch.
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
        // The sort kind is sent as its decimal string, for example 2 becomes "2".
        sort = kind + "";
        sortType = kind;
        getOrganizationData();
    }

    @Override
    public void OtherFilte(OtherSearchFilterConditionBean bean) {
        Log("   选定的condition是   " + bean);
        beanBefore = bean;
        Log("   beanBefore是   " + beanBefore);
        clearConditionByOtherFilter();
        // Maps the distance index to the juLi value. For example, index 2 gives 1000, and index 0
        // or an unlisted index leaves -1, so the condition is omitted.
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
            default:
                break;
        }
        if (area_list != null) {
            // The district index selects an entry of area_list. Index 0 is the placeholder added
            // by getArea.
            scope = area_list.get(bean.getDistrict()).getId();
        }
        // eduTime 0 gives -1, so the condition is omitted; 1–3 pass through unchanged. Other
        // values keep the previous time.
        switch (bean.getEduTime()) {
            case 0:
                time = -1;
                break;
            case 1:
                time = 1;
                break;
            case 2:
                time = 2;
                break;
            case 3:
                time = 3;
                break;
        }
        getOrganizationData();
    }
}
