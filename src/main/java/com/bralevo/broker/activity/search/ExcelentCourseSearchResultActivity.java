/*
 * Shows a paged course search result list and lets the user narrow it with three popups: subject,
 * sort order, and a combined district, distance and price filter. The launching intent supplies
 * the city, coordinates, an optional keyword and subject, and optionally ready-made subject and
 * district lists; any list that is missing is fetched from the server. Every popup callback resets
 * paging to page one, updates the filter fields and calls getClassData. getClassData builds the
 * request from those fields, then replaces or appends adapter data depending on isLoadMore.
 * isLoading is set before each course request and cleared when it finishes, so pull-to-refresh and
 * load-more never start a second request.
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
import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.BaseRecyclerViewAdapter;
import com.bralevo.broker.adapter.ExcelentCourseAdapter;
import com.bralevo.broker.bean.AreaBean;
import com.bralevo.broker.bean.ExcelentCourseBean;
import com.bralevo.broker.bean.OtherSearchFilterConditionBean;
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

/**
 * Receives popup choices through getCourseBySubjectType (subject popup), Sort (sort popup) and
 * OtherFilte (other-filter popup).
 */
public class ExcelentCourseSearchResultActivity extends UIFragmentActivity implements SearchFilterInterface, SearchSortInterface, OtherSearchFilterInterface {
    @BindView(R.id.discip_linear_all)
    LinearLayout       mDiscipLinearAll;
    @BindView(R.id.discip_linear_sequence)
    LinearLayout       mDiscipLinearSequence;
    @BindView(R.id.discip_linear_filter)
    LinearLayout       mDiscipLinearFilter;
    @BindView(R.id.discip_linear_fail)
    LinearLayout       mDiscipLinearFail;
    @BindView(R.id.discip_rv)
    XRecyclerView      mDiscipRv;
    /**
     * 是否是加载更多
     */
    private boolean                          isLoadMore             = false;
    TextView title_textView;
    /**
     * 是否正在加载（防止请求时切换的状态变更）
     */
    private boolean                          isLoading              = false;
    private ExcelentCourseAdapter            courseAdapter;
    /**
     * Holds only the page parsed from the latest response; it is cleared at the start of each
     * successful response before being handed to the adapter.
     */
    private ArrayList<ExcelentCourseBean>    list                   = new ArrayList<>();
    /**
     * Index-aligned with subjectNames, so a popup position maps straight to a subject id; when
     * built by getSubjectData, entry 0 is the "所有学科" item with id "-1".
     */
    private ArrayList<SearchSubjectBean>     SubjectBeans           = null;
    /**
     * Index-aligned with districtNames; when built by getArea, entry 0 is the "不限" item with id
     * "-1".
     */
    private List<AreaBean>                   area_list              = null;
    private ArrayList<String>                subjectNames           = new ArrayList<>();
    private ArrayList<String>                districtNames          = new ArrayList<>();
    private SubjectFilterPopwindow           mSubjectFilterPopwindow;
    private SubjectSortPopwindow             mSubjectSortPopwindow;
    private OtherFilterPopwindow mOtherFilterPopwindow;
    private RequestParams                    params;
    /**
     * 1-based page to request; advanced before a load-more request and stepped back if that
     * request fails.
     */
    private int pageNo   = 1;
    private int pageSize = 10;
    /**
     * For subjectId, sort and scope, the value "-1" means the parameter is left out of the
     * request.
     */
    private String subjectId = "-1";
    private String sort    = "-1";
    private String scope   = "-1";//区域id
    /**
     * When non-zero, getClassData sends priceFlg together with the upprice and downprice bounds;
     * when 0, all three are omitted.
     */
    private int    price_flag            = 0;
    /**
     * Always sent as primeFlg; nothing in this class changes it from 1.
     */
    private int    prime_flag            = 1;
    /**
     * Radius in meters, sent as juLi only when positive; -1 means no distance limit.
     */
    private int    distance              = -1;
    private Double price_up;
    private Double price_down;
    private String cityId;
    private String city;
    private String latitude;
    private String longitude;
    private String keyWord;
    /**
     * Last condition chosen in the other-filter popup, passed back to it so it reopens showing
     * those choices.
     */
    private OtherSearchFilterConditionBean beanBefore = new OtherSearchFilterConditionBean();
    int sortType = -1;//记录排序弹窗上次的选择
    int subjectType = 0;//课程全局变量，用来记录上次选择的学科

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excelent_course_search_result);
        ButterKnife.bind(this);
        // Must run first: it reads the intent extras (city, coordinates, preset lists) that
        // getClassData and the list checks below depend on.
        initView();
        // Closed by the course request callback, on success or failure.
        DialogUtil.showProgressDialog(this);
        getClassData();//初始化页面数据
        // Subject names are either fetched or rebuilt from the list passed in the intent;
        // getSubjectData fills subjectNames itself.
        if(SubjectBeans==null){
            getSubjectData();
        }else{
            for(SearchSubjectBean subjectBean:SubjectBeans){
                subjectNames.add(subjectBean.getTextValue());
            }
        }
        if(area_list==null){
            getArea(cityId);//区域列表
        }else{
            for(AreaBean i:area_list){
                districtNames.add(i.getName());
            }
        }
    }

    private void initView() {
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("课程搜索结果");
        //初始化列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ExcelentCourseSearchResultActivity.this, LinearLayoutManager.VERTICAL, false);
        mDiscipRv.setLayoutManager(linearLayoutManager);
        mDiscipRv.setEmptyView(mDiscipLinearFail);
        mDiscipRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Not started while a request is running (its spinner is closed at once), so page
                // numbers are never advanced twice for one response.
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
                    // pageNo is advanced before the request; onFail in getClassData steps it back
                    // if this load-more fails.
                    pageNo++;
                    getClassData();
                } else {
                    mDiscipRv.loadMoreComplete();
                }
            }
        });
        //初始化Adapter
        courseAdapter = new ExcelentCourseAdapter(this);
        courseAdapter.setRvItemClickListener(new BaseRecyclerViewAdapter.OnRvItemClickListener<ExcelentCourseBean>() {
            @Override
            public void onItemClick(View v, int position, ExcelentCourseBean excelentCourseBean) {
                Intent intent = new Intent(ExcelentCourseSearchResultActivity.this, CourseHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", excelentCourseBean.getId());
                bundle.putString("name", excelentCourseBean.getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mDiscipRv.setAdapter(courseAdapter);
        Bundle bundle = getIntent().getExtras();
        cityId = bundle.getString("citiID");
        city = bundle.getString("city");
        latitude = bundle.getString("latitude");
        longitude = bundle.getString("longitude");
        // content and subjectID override their defaults only when their keys exist; without
        // subjectID, subjectId stays "-1", so no subject filter is sent.
        if(bundle.containsKey("content")){
            keyWord = bundle.getString("content");
        }
        if(bundle.containsKey("subjectID")){
            subjectId = bundle.getString("subjectID");
        }
        SubjectBeans = (ArrayList<SearchSubjectBean>) bundle.getSerializable("subjects");
        area_list = (ArrayList<AreaBean>) bundle.getSerializable("districts");
        // Popup position to preselect in the subject popup; defaults to 0, the first entry.
        subjectType = bundle.getInt("subjecttype", 0);
    }

    private void getClassData() {
        Log.d("RegistrationActivity", "----------getSortData");
        // Cleared again only in stopListRefresh, so the loading listener refuses new pages until
        // this request's callback has run.
        isLoading = true;
        if (params != null) {
            params = null;
        }
        // A fresh parameter set for each call, so a filter reset since the last request (for
        // example scope back to "-1") is not carried over.
        params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("x", longitude);
        params.put("y", latitude);
        if(!"-1".equals(subjectId)){
            params.put("subjectID", subjectId);
        }
        if(!"-1".equals(sort)){
            params.put("sort", sort);
        }
        // The city parameter is omitted when the city is "深圳".
        if(!"深圳".equals(city)){
            params.put("city",city);
        }
        if(!"-1".equals(scope)){
            params.put("scope", scope);
        }
        if(price_flag!=0){
            params.put("priceFlg", price_flag);
            params.put("upprice", price_up);
            params.put("downprice", price_down);
        }
        params.put("primeFlg", prime_flag);
        if(!StringUtils.isEmpty(keyWord)){
            params.put("keyword", keyWord);
        }
        if(distance>0){
            params.put("juLi",distance);
        }

        HttpUtil.startHttp(mContext, HttpUtil.URL + "course2_1_0/searchCourseByCondition", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // The list is cleared on every success, so it holds only this response's page when
                // passed to the adapter below.
                list.clear();
                try {
                    JSONArray array = obj.getJSONObject("data").getJSONArray("list");
                    // A page shorter than pageSize marks the end. With pageSize 10, a 7-item page
                    // disables load-more, while a full 10-item page keeps it on. An empty page
                    // leaves the setting as it was.
                    if (array.length() > 0) {
                        if (array.length() < pageSize) {
                            mDiscipRv.setLoadingMoreEnabled(false);
                        } else {
                            mDiscipRv.setLoadingMoreEnabled(true);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            ExcelentCourseBean bean = new Gson().fromJson(array.getString(i), ExcelentCourseBean.class);
                            //添加一个数据对象
                            list.add(bean);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                 // Load-more appends the page; a refresh or a filter change (both set isLoadMore
                 // false) replaces the whole list.
                 if (isLoadMore) {
                    courseAdapter.addData(list);
                } else {
                    courseAdapter.setData(list);
                }
                stopListRefresh();
            }

            @Override
            public void onFail() {
                if (isLoadMore) {
                    // Undoes the pageNo++ from onLoadMore, so the next attempt asks for the same
                    // page; a refresh or a filter change keeps pageNo at 1.
                    pageNo--;
                }
                stopListRefresh();
                DialogUtil.dismissDialog();

            }

            // Clears isLoading and closes whichever spinner, load-more or refresh, matches the
            // mode of this request.
            void stopListRefresh() {
                isLoading = false;
                if (isLoadMore) {//当前处于加载更多模式
                    mDiscipRv.loadMoreComplete();
                } else {//当前处于刷新模式
                    mDiscipRv.refreshComplete();
                }
            }
        });
    }
    private void getSubjectData() {
        //获取学科列表
        SubjectBeans = new ArrayList<>();
        subjectNames.clear();
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(mContext, HttpUtil.URL + "course2_1_0/searchSubject", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                try {
                    Log(""+obj);
                    JSONArray array = obj.getJSONObject("data").getJSONArray("subList");
                    // A synthetic first entry with id "-1"; choosing position 0 therefore removes
                    // the subject filter.
                    SearchSubjectBean bean1 = new SearchSubjectBean();
                    bean1.setTextValue("所有学科");
                    subjectNames.add("所有学科");
                    bean1.setId("-1");
                    SubjectBeans.add(bean1);
                    for (int i = 0; i < array.length(); i++) {
                        SearchSubjectBean bean = new Gson().fromJson(array.getString(i), SearchSubjectBean.class);
                        SubjectBeans.add(bean);
                        subjectNames.add(bean.getTextValue());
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

    private void getArea(String city) {
        //获取区域列表
        RequestParams params = new RequestParams();
        // When no city id was passed, a fixed default city id is sent.
        if(StringUtils.isEmpty(city)){
            params.put("cityID", "77175c70e297441bb3f293eae761b319");
        }else{
            params.put("cityID", city);
        }
        HttpUtil.startHttpList(mContext, HttpUtil.URL + "public2_1_0/areaList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onFail() {
            }

            @Override
            public void onOk(JSONArray array) {
                // Rebuilds both district lists in the same order, so a popup index selects the
                // matching AreaBean in OtherFilte.
                area_list = new ArrayList<>();
                districtNames.clear();
                //第一项为不限区域
                AreaBean area = new AreaBean();
                area.setName("不限");
                area.setId("-1");
                districtNames.add("不限");
                area_list.add(area);
                for (int i = 0; i < array.length(); i++) {
                    AreaBean area1 = new AreaBean();
                    JSONObject json = array.optJSONObject(i);
                    area1.setName(json.optString("name"));
                    districtNames.add(json.optString("name"));
                    area1.setId(json.optString("id"));
                    area_list.add(area1);
                }
            }
        });

    }

    /**
     * Each header button toggles its popup. The popup is created on the first tap and then shown
     * or dismissed on later taps; all three popups anchor to mDiscipLinearAll.
     */
    @OnClick({R.id.discip_linear_all, R.id.discip_linear_sequence, R.id.discip_linear_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discip_linear_all:
                //所有学科
                if(mSubjectFilterPopwindow!=null){
                    if (mSubjectFilterPopwindow.isShowing()) {
                        mSubjectFilterPopwindow.dismiss();
                    } else {
                        // subjectType preselects the last chosen subject position.
                        mSubjectFilterPopwindow.showPopupWindow(mDiscipLinearAll, subjectNames, subjectType);
                    }
                }else{
                    mSubjectFilterPopwindow = new SubjectFilterPopwindow(this, this, subjectNames);
                    mSubjectFilterPopwindow.showPopupWindow(mDiscipLinearAll, subjectNames, subjectType);
                }
                break;
            case R.id.discip_linear_sequence:
                if(mSubjectSortPopwindow!=null){
                    if (mSubjectSortPopwindow.isShowing()) {
                        mSubjectSortPopwindow.dismiss();
                    } else {
                        // sortType is -1 until a sort option has been chosen.
                        mSubjectSortPopwindow.showPopupWindow(mDiscipLinearAll,sortType);
                    }
                }else{
                    mSubjectSortPopwindow = new SubjectSortPopwindow(this, this, true);
                    mSubjectSortPopwindow.showPopupWindow(mDiscipLinearAll, sortType);
                }
                break;
            case R.id.discip_linear_filter:
                if(mOtherFilterPopwindow!=null){
                    if (mOtherFilterPopwindow.isShowing()) {
                        mOtherFilterPopwindow.dismiss();
                    } else {
                        // beanBefore restores the previously chosen district, distance and price
                        // options.
                        mOtherFilterPopwindow.showPopupWindow(mDiscipLinearAll, districtNames, beanBefore);
                    }
                }else{
                    mOtherFilterPopwindow = new OtherFilterPopwindow(this, districtNames, 0, this);
                    mOtherFilterPopwindow.showPopupWindow(mDiscipLinearAll, districtNames, beanBefore);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getCourseBySubjectType(int position) {
        pageNo = 1;
        isLoadMore = false;
        // position indexes SubjectBeans, which relies on it being aligned with the subjectNames
        // shown in the popup.
        subjectId = SubjectBeans.get(position).getId();
        subjectType = position;
        getClassData();
    }

    /**
     * Resets paging and the other-filter fields to their no-filter values, so OtherFilte only has
     * to set what the new condition enables; subjectId and sort are kept.
     */
    private void clearConditionByOtherFilter(){
        pageNo = 1;
        isLoadMore = false;
        scope = "-1";//区域id
        price_flag = 0;
        distance = -1;
    }

    @Override
    public void Sort(int kind) {
        Log("kind==  "+kind);
        pageNo = 1;
        isLoadMore = false;
        // The sort kind is sent as text; for example, kind 2 gives sort "2". A kind of -1 would
        // leave sort out of the request.
        sort = ""+kind;
        sortType = kind;
        getClassData();
    }

    @Override
    public void OtherFilte(OtherSearchFilterConditionBean bean) {
        beanBefore = bean;
        Log("   选定的condition是   "+bean);
        // Resetting first means that options the new condition leaves unset drop out of the
        // request instead of keeping earlier values.
        clearConditionByOtherFilter();
        // Maps the distance option to meters: for example, option 3 gives 2000, sent as juLi=2000.
        // Option 0, or any value not listed, keeps the -1 from the reset, so no radius is sent.
        switch (bean.getDistance()){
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
        // The district index from the popup is used directly as an index into area_list. Its first
        // entry is the "-1" "不限" item, so index 0 means no district filter. If area_list is not
        // loaded yet, no district filter is applied.
        if (area_list != null) {
            scope = area_list.get(bean.getDistrict()).getId();
        }
        // Only when the price option is on are the start and end prices copied, as the lower and
        // upper bounds.
        if(bean.isPrice_flag()){
            price_flag = 1;
            price_down = bean.getPrice_start();
            price_up = bean.getPrice_end();
        }else{
            price_flag = 0;
        }
        getClassData();
    }
}
