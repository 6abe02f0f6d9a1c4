/*
 * Drives the home tab: a banner carousel, a title bar with a city label, a search entry and a scan
 * button, eight subject tiles that open course search, and a paged course list inside a
 * pull-to-refresh layout. onRefresh and onLoadMore set pageNo and isLoadMore, then call
 * getClassData, whose reply fills the adapter and is closed out by stopLoading; isLoading keeps a
 * second page request from starting while one is pending. City name, city id and coordinates start
 * as fixed defaults and are replaced by a location event from EventBus or by the city picker's
 * result, and both paths can reach getArea, which rebuilds the area list. A location event also
 * reloads the subject list, and both lists are copied into the search bundles at tap time. The
 * fragment stays registered with EventBus from onCreate to onDestroy, which outlasts its view, so
 * handlers and request callbacks check for a destroyed view before touching it.
 */
package com.bralevo.broker.fragment.mainFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.Activity_ShowAdvertis;
import com.bralevo.broker.activity.CityActivity;
import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.activity.search.ExcelentCourseSearchResultActivity;
import com.bralevo.broker.activity.search.SearchActivity;
import com.bralevo.broker.adapter.BaseRecyclerViewAdapter;
import com.bralevo.broker.adapter.ExcelentCourseAdapter;
import com.bralevo.broker.bean.AreaBean;
import com.bralevo.broker.bean.EventBusBean.LocateObject;
import com.bralevo.broker.bean.EventBusBean.PreferSettingBean;
import com.bralevo.broker.bean.ExcelentCourseBean;
import com.bralevo.broker.bean.SearchSubjectBean;
import com.bralevo.broker.fragment.BaseFragment;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.widget.banner.BannerImageView;
import com.bralevo.broker.widget.banner.CBViewHolderCreator;
import com.bralevo.broker.widget.banner.ConvenientBanner;
import com.bralevo.broker.widget.banner.NetWorkImageView;
import com.bralevo.broker.widget.banner.OnItemClickListener;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.zxing.QrCodeActivity;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable view wired in initView; onClick dispatches on
 * the view id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    private Button left_button;
    private LinearLayout left_ly;
    private TextView left_text;

    private LinearLayout title_linear_home_search;
    private LinearLayout title_linear_edit2;
    private ImageView iv_sys;
    /**
     * Current city id, city name and coordinates, all as strings. initView sets defaults, and
     * onEvent(LocateObject), onActivityResult and the getCityId reply overwrite them. They are
     * read when a tile or the search box is tapped, so each tap sends whatever values are current
     * at that moment.
     */
    private String cityId;
    private String latitude;
    private String longitude;
    private String city;
    boolean isLocSuccess = false;
    private boolean isFrist = true;

    /**
     * Static, so the flag is shared by every instance of this fragment. Only onLoadMore sets it
     * true and stopLoading clears it, so the page reply can tell whether to append or replace.
     */
    private static boolean isLoadMore = false;//是否是刷新还是加载
    /**
     * pageNo counts from 1: onRefresh resets it to 1, onLoadMore raises it before the request, and
     * a failed load-more steps it back. pageSize is sent with each request and also compared with
     * the reply's length to decide whether another page may exist.
     */
    private static int pageNo = 1;
    private static int pageSize = 10;
    //课程全部列表数据
    private ExcelentCourseAdapter courseAdapter;
    private XRecyclerView mRecyclerView;
    /**
     * Rebuilt on each successful page reply, so it holds only that page's beans, not everything
     * the adapter shows.
     */
    private ArrayList<ExcelentCourseBean> list = null;

    //查询条件的科目和区域
    private ArrayList<SearchSubjectBean> SubjectBeans = null;
    /**
     * Stays null until the first getArea reply replaces it with a fresh list headed by a catch-all
     * entry.
     */
    private ArrayList<AreaBean> area_list = null;
    /**
     * True from the start of getClassData until stopLoading runs or a callback finds the view
     * gone; onRefresh and onLoadMore do nothing while it is set, so page replies never overlap.
     */
    private boolean isLoading = false;
    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbinder.unbind() in
     * onDestroyView; the null checks in the callbacks rely on that.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    //banner
    private ConvenientBanner banner;
    private List<BannerImageView.ListBean> bannerImages;
    private ImageView home_image_yuwen;
    private ImageView home_image_shuxue;
    private ImageView home_image_yingyu;
    private ImageView home_image_wuli;
    private ImageView home_image_huaxue;
    private ImageView home_image_kexue;
    private ImageView home_image_yishu;
    private ImageView home_image_gengduo;
    private LinearLayout home_linear3;
    private List<String> hotcourseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, longer than the view, so the handlers below may run
        // when no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_home, container, false);
        // Binding has to come before initView, which configures mRefreshLayout through the bound
        // field.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // a fix that came before this tab registered (the service starts before the home screen)
        LocateObject fix = EventBus.getDefault().removeStickyEvent(LocateObject.class);
        // A plain @Subscribe method does not receive sticky events when it registers, so a pending
        // one is taken and handled by hand here. This runs after initView so left_text exists when
        // the handler sets the city name.
        if (fix != null) {
            onEvent(fix);
        }
        // The banner request runs on its own, apart from the list; its reply calls setBanner.
        getBannerDate();
        // autoRefresh fires onRefresh on the listener that initView installed, which loads page 1;
        // the listener must already be set when this runs.
        mRefreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();



    }

    /**
     * Finds the views, fills in the default location values, wires the click listeners and sets up
     * the list and refresh layout. It expects mRefreshLayout to be bound already.
     */
    public void initView(View view) {

        banner = (ConvenientBanner) view.findViewById(R.id.banner);
        banner.setVisibility(View.VISIBLE);

        left_button = (Button) view.findViewById(R.id.left_button);
        left_button.setVisibility(View.GONE);
        left_ly = (LinearLayout) view.findViewById(R.id.left_ly);
        left_ly.setVisibility(View.VISIBLE);
        left_text = (TextView) view.findViewById(R.id.left_text);
        // Defaults shown and sent until a location event or a city pick replaces them.
        this.city = "深圳市";
        left_text.setText(city);
        left_text.setOnClickListener(this);
        this.cityId = "77175c70e297441bb3f293eae761b319";
        this.latitude = "22.5285491";
        this.longitude = "113.946377";
        iv_sys = (ImageView) view.findViewById(R.id.iv_sys);
        iv_sys.setVisibility(View.VISIBLE);
        iv_sys.setOnClickListener(this);

        title_linear_home_search = (LinearLayout) view.findViewById(R.id.title_linear_home_search);
        title_linear_home_search.setVisibility(View.VISIBLE);
        title_linear_home_search.setOnClickListener(this);

        home_image_yuwen = (ImageView) view.findViewById(R.id.home_image_yuwen);
        home_image_shuxue = (ImageView) view.findViewById(R.id.home_image_shuxue);
        home_image_yingyu = (ImageView) view.findViewById(R.id.home_image_yingyu);
        home_image_wuli = (ImageView) view.findViewById(R.id.home_image_wuli);
        home_image_huaxue = (ImageView) view.findViewById(R.id.home_image_huaxue);
        home_image_kexue = (ImageView) view.findViewById(R.id.home_image_kexue);
        home_image_yishu = (ImageView) view.findViewById(R.id.home_image_yishu);
        home_image_gengduo = (ImageView) view.findViewById(R.id.home_image_gengduo);
        home_image_yuwen.setOnClickListener(this);
        home_image_shuxue.setOnClickListener(this);
        home_image_yingyu.setOnClickListener(this);
        home_image_wuli.setOnClickListener(this);
        home_image_huaxue.setOnClickListener(this);
        home_image_kexue.setOnClickListener(this);
        home_image_yishu.setOnClickListener(this);
        home_image_gengduo.setOnClickListener(this);

        home_linear3 = (LinearLayout) view.findViewById(R.id.home_linear3);
        hotcourseList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            hotcourseList.add("");
        }
        //列表开始
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.rv);
        courseAdapter = new ExcelentCourseAdapter(getActivity());
        // Tapping a course opens its detail screen with the course's id and name as extras.
        courseAdapter.setRvItemClickListener(new BaseRecyclerViewAdapter.OnRvItemClickListener<ExcelentCourseBean>() {
            @Override
            public void onItemClick(View v, int position,ExcelentCourseBean excelentCourseBean) {
                Intent intent = new Intent(getActivity(), CourseHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",excelentCourseBean.getId());
                bundle.putString("name",excelentCourseBean.getName());
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The XRecyclerView's own pull-to-refresh and load-more are off; paging is driven by the
        // SmartRefreshLayout around it. Nested scrolling is disabled on the list and enabled on
        // the refresh layout.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(courseAdapter);

        mRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        mRefreshLayout.setNestedScrollingEnabled(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ignored while a request is pending. pageNo is raised before the call: from page
                // 1 the request asks for page 2, and onFail steps it back to 1 if that fails.
                if (!isLoading) {
                    isLoadMore = true;
                    pageNo++;
                    getClassData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts from page 1, and a false isLoadMore makes the reply replace the
                // adapter's data instead of appending.
                if (!isLoading) {
                    pageNo = 1;
                    isLoadMore = false;
                    getClassData();
                }
            }
        });
    }

    /**
     * Posts pageNo and pageSize to the course list endpoint; the reply is a JSON array with one
     * object per course. Each callback must clear isLoading, either through stopLoading or
     * directly when the view is gone, or no later refresh or load-more would start.
     */
    private void getClassData() {
        isLoading = true;
        left_text.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        HttpUtil.startHttpList(getActivity(), HttpUtil.URL + "/agent/homeCourseList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray result) {
                if (mRefreshLayout == null) {
                    isLoading = false; // the view was destroyed while the page was loading
                    return;
                }
                Log(result.toString());
                list = new ArrayList<>();
                int page_size = result.length();
                for (int i = 0; i < page_size; i++) {
                    ExcelentCourseBean hotBean = new ExcelentCourseBean();
                    // Missing keys fall back to org.json defaults: optString gives an empty
                    // string, optDouble gives NaN and optInt gives 0.
                    JSONObject objJson = result.optJSONObject(i);
                    hotBean.setId(objJson.optString("id"));
                    hotBean.setCoverUrl(objJson.optString("coverUrl"));//课程封面
                    hotBean.setName(objJson.optString("name"));//课程名
                    hotBean.setDistrict(objJson.optString("district"));//所在区域
                    hotBean.setOname(objJson.optString("oname"));
                    hotBean.setPrice(objJson.optDouble("price"));//原价
                    hotBean.setStartTime(objJson.optString("startTime"));//开课时间
                    hotBean.setScore(objJson.optDouble("score"));//评分
                    hotBean.setPrimeShare(objJson.optDouble("primeShare"));
                    hotBean.setDisCount(objJson.optDouble("disCount"));//优惠金额
                    hotBean.setNums(objJson.optInt("nums"));
                    hotBean.setSectionText(objJson.optString("sectionText"));
                    list.add(hotBean);
                }
                // Read before stopLoading, which resets isLoadMore to false. Read afterwards, it
                // would always pick setData, and a loaded second page would replace the first
                // instead of following it.
                boolean isRefresh = isLoadMore;
                // A short page means no more data: with pageSize 10, a reply of 10 items passes
                // false and a reply of 7 passes true.
                stopLoading(true, page_size != pageSize);
                if (isRefresh) {
                    courseAdapter.addData(list);
                } else {
                    courseAdapter.setData(list);
                }
                // Load-more stays on only after a full page. A 7-item reply turns it off until a
                // later reply of a full page turns it back on.
                if (page_size == pageSize) {
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFail() {
                if (mRefreshLayout == null) {
                    isLoading = false;
                    return;
                }
                // Only a failed load-more reverts pageNo; a failed refresh leaves it at 1 and
                // keeps the adapter's current data.
                if (isLoadMore) {
                    pageNo--;
                }
                stopLoading(false, false);
            }
        });
    }

    /**
     * Called after both refresh and load-more replies, so it finishes the header and the footer
     * alike and clears both flags. The second finishLoadMore call passes the success state and
     * whether more data may follow.
     */
    private void stopLoading(boolean isOk, boolean isNoMoreData) {
        isLoading = false;
        isLoadMore = false;
        mRefreshLayout.finishLoadMore(0);
        mRefreshLayout.finishLoadMore(0, isOk, isNoMoreData);
        mRefreshLayout.finishRefresh(isOk);
    }


    /**
     * Requests banner items with duanLeiXing 8. A reply counts as success only when its code is
     * "1"; any other code shows its message as a toast, and a success with no list leaves the
     * banner unchanged.
     */
    public void getBannerDate() {
        RequestParams params = new RequestParams();
        params.put("duanLeiXing", 8);
        HttpUtil.startHttp(getActivity(), HttpUtil.bannerURL, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject json) {
                Log("获取首页banner成功：" + json);
                // The JSON object is turned back into a string so Gson can map it onto
                // BannerImageView.
                BannerImageView imageView = GsonUtils.json2Bean(json.toString(), BannerImageView.class);
                if (imageView.code.equals("1")) {
                    if (imageView.list != null) {
                        bannerImages = imageView.list;
                        setBanner(bannerImages);
                    }
                } else {
                    showToast(imageView.message);
                }
            }

            @Override
            public void onFail() {
                Log.d("HomeBanner", "获取广告失败");
            }
        });
    }

    /**
     * Does nothing for a null or empty list. Otherwise it installs the pages, starts automatic
     * turning, sets the two indicator drawables and a click handler, and centres the indicator.
     */
    public void setBanner(final List<BannerImageView.ListBean> list) {
        if (list != null && list.size() > 0) {
            banner.setPages(new CBViewHolderCreator<NetWorkImageView>() {
                @Override
                public NetWorkImageView createHolder() {
                    return new NetWorkImageView();
                }
            }, list)
                    .startTurning(2000)//设置轮播
                    .setPageIndicator(new int[]{R.drawable.yellow_dot, R.drawable.banner_white_dot})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes the same list that built the pages. An item with no
                            // waiBuUrl ignores the tap; otherwise its waiBuUrl and biaoTi go to
                            // the advert screen as the url and title extras.
                            String url = list.get(position).waiBuUrl;
                            if (url != null) {

                                startActivity(new Intent(getActivity(), Activity_ShowAdvertis.class).putExtra("url",url).putExtra("title", list.get(position).biaoTi));

                            }
                        }
                    })
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onClick(View v) {
        // The search intent and bundle are built on every click, though only the subject tiles
        // send them.
        Intent search_intent = new Intent(getActivity(), ExcelentCourseSearchResultActivity.class);
        Bundle search_bundle = new Bundle();
        left_text.getText().toString().trim();
        switch (v.getId()) {
            case R.id.title_linear_home_search://搜索框
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("city", city);
                bundle.putString("citiID", cityId);
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                bundle.putSerializable("subjects", SubjectBeans);
                bundle.putSerializable("districts", area_list);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            // Each subject tile sends the same city, id, coordinate, subject and district extras,
            // and they differ only in content and subjecttype; this one sends "语文" with
            // subjecttype 1. Tapped before the subject and area requests answer, the bundle
            // carries null or empty lists.
            case R.id.home_image_yuwen:
                search_bundle.putString("city", city);
                search_bundle.putString("citiID", cityId);
                search_bundle.putString("content", "语文");
                search_bundle.putString("latitude", latitude);
                search_bundle.putString("longitude", longitude);
                search_bundle.putSerializable("subjects", SubjectBeans);
                search_bundle.putSerializable("districts", area_list);
                search_bundle.putInt("subjecttype", 1);
                search_intent.putExtras(search_bundle);
                startActivity(search_intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            // Same extras as the tile above, with content "数学" and subjecttype 2.
            case R.id.home_image_shuxue:
                search_bundle.putString("city", city);
                search_bundle.putString("citiID", cityId);
                search_bundle.putString("content", "数学");
                search_bundle.putString("latitude", latitude);
                search_bundle.putString("longitude", longitude);
                search_bundle.putSerializable("subjects", SubjectBeans);
                search_bundle.putSerializable("districts", area_list);
                search_bundle.putInt("subjecttype", 2);
                search_intent.putExtras(search_bundle);
                startActivity(search_intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

                break;
            case R.id.home_image_yingyu:
                search_bundle.putString("city", city);
                search_bundle.putString("citiID", cityId);
                search_bundle.putString("content", "英语");
                search_bundle.putString("latitude", latitude);
                search_bundle.putString("longitude", longitude);
                search_bundle.putSerializable("subjects", SubjectBeans);
                search_bundle.putSerializable("districts", area_list);
                search_bundle.putInt("subjecttype", 3);
                search_intent.putExtras(search_bundle);
                startActivity(search_intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            // The subjecttype values are not consecutive: this tile sends 7, and the tiles after
            // it send 8, 9, 5 and 6.
            case R.id.home_image_wuli:
                search_bundle.putString("city", city);
                search_bundle.putString("citiID", cityId);
                search_bundle.putString("content", "物理");
                search_bundle.putString("latitude", latitude);
                search_bundle.putString("longitude", longitude);
                search_bundle.putSerializable("subjects", SubjectBeans);
                search_bundle.putSerializable("districts", area_list);
                search_bundle.putInt("subjecttype", 7);
                search_intent.putExtras(search_bundle);
                startActivity(search_intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.home_image_huaxue:
                search_bundle.putString("city", city);
                search_bundle.putString("citiID", cityId);
                search_bundle.putString("content", "化学");
                search_bundle.putString("latitude", latitude);
                search_bundle.putString("longitude", longitude);
                search_bundle.putSerializable("subjects", SubjectBeans);
                search_bundle.putSerializable("districts", area_list);
                search_bundle.putInt("subjecttype", 8);
                search_intent.putExtras(search_bundle);
                startActivity(search_intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.home_image_kexue:
                search_bundle.putString("city", city);
                search_bundle.putString("citiID", cityId);
                search_bundle.putString("content", "生物");
                search_bundle.putString("latitude", latitude);
                search_bundle.putString("longitude", longitude);
                search_bundle.putSerializable("subjects", SubjectBeans);
                search_bundle.putSerializable("districts", area_list);
                search_bundle.putInt("subjecttype", 9);
                search_intent.putExtras(search_bundle);
                startActivity(search_intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.home_image_yishu:
                search_bundle.putString("city", city);
                search_bundle.putString("citiID", cityId);
                search_bundle.putString("content", "历史");
                search_bundle.putString("latitude", latitude);
                search_bundle.putString("longitude", longitude);
                search_bundle.putSerializable("subjects", SubjectBeans);
                search_bundle.putSerializable("districts", area_list);
                search_bundle.putInt("subjecttype", 5);
                search_intent.putExtras(search_bundle);
                startActivity(search_intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.home_image_gengduo:
                search_bundle.putString("city", city);
                search_bundle.putString("citiID", cityId);
                search_bundle.putString("content", "地理");
                search_bundle.putString("latitude", latitude);
                search_bundle.putString("longitude", longitude);
                search_bundle.putSerializable("subjects", SubjectBeans);
                search_bundle.putSerializable("districts", area_list);
                search_bundle.putInt("subjecttype", 6);
                search_intent.putExtras(search_bundle);
                startActivity(search_intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            // Opens the city picker with request code 16, which onActivityResult matches. The city
            // name sent is read from the label, not from the city field.
            case R.id.left_text: //切换城市
                Intent intentCity = new Intent(getActivity(), CityActivity.class);
                Bundle cityBundle = new Bundle();
                cityBundle.putString("cityId", cityId);
                String s = left_text.getText().toString().trim();
                cityBundle.putString("city", s);
                intentCity.putExtras(cityBundle);
                startActivityForResult(intentCity, 16);
                break;

            // Request code 2 is the one onActivityResult matches for the scan result.
            case R.id.iv_sys://扫码
                Intent intent_scan = new Intent(getActivity(), QrCodeActivity.class);
                startActivityForResult(intent_scan, 2);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 数据更新时刷新
     */
    @Subscribe
    public void onEvent(PreferSettingBean bean) {
        LogUtils.i("onEvent PreferSetting");
        // autoRefresh reloads page 1 through onRefresh. The null check covers events that arrive
        // after onDestroyView while the fragment is still registered.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 地图定位成功
     */
    @Subscribe
    public void onEvent(LocateObject locateObject) {
        Log("onEvent");
        // Removing the sticky event keeps a later onCreateView from handling the same fix again.
        EventBus.getDefault().removeStickyEvent(locateObject);
        isLocSuccess = true;
        // Copies the location held on MyApplication into the fields. getCityId only starts a
        // lookup and returns the cityId field as it is now, so the previous id stays in place
        // until the reply overwrites it and loads that city's areas.
        city = MyApplication.city;
        cityId = getCityId(city);
        latitude = MyApplication.latitude;
        longitude = MyApplication.longitude;
        if (left_text != null) {
            left_text.setText(city);
        }
        // The subject and area lists are loaded only after a location event. Before that,
        // SubjectBeans and area_list are null when they are put into the search bundles. The
        // area list is loaded by getCityId once the city's id is known.
        getSubjectData();
    }

    /**
     * 获取当前城市学科信息
     */
    private void getSubjectData() {
        // The list is replaced before the request, so until the reply arrives the search bundles
        // carry an empty list, and a failed request leaves it empty.
        SubjectBeans = new ArrayList<SearchSubjectBean>();
        RequestParams par = new RequestParams();
        HttpUtil.startHttp(getActivity(), HttpUtil.URL + "course2_1_0/searchSubject", par, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject json) {
                try {
                    Log(json + "");
                    // The subjects sit under data.subList. A missing key throws JSONException, and
                    // the catch keeps whatever entries were added before it, possibly none.
                    JSONObject data = json.getJSONObject("data");
                    JSONArray jsonList = data.getJSONArray("subList");
                    SearchSubjectBean search_subbean = new SearchSubjectBean();
                    search_subbean.setTextValue("所有学科");
                    search_subbean.setId("-1");
                    // The catch-all entry with id "-1" is placed first, ahead of the subjects from
                    // the server.
                    SubjectBeans.add(search_subbean);
                    for (int i = 0; i < jsonList.length(); i++) {
                        // Each element is parsed by Gson from its string form into a
                        // SearchSubjectBean.
                        SearchSubjectBean subbean = new Gson().fromJson(jsonList.getString(i), SearchSubjectBean.class);
                        SubjectBeans.add(subbean);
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


    /**
     * 获取当前城市区域信息
     */
    private void getArea(String city) {
        RequestParams par = new RequestParams();
        // Sends the given value as cityID; an empty value falls back to the same default id that
        // initView sets.
        if (StringUtils.isEmpty(city)) {
            par.put("cityID", "77175c70e297441bb3f293eae761b319");
        } else {
            par.put("cityID", city);
        }
        HttpUtil.startHttpList(getActivity(), HttpUtil.URL + "public2_1_0/areaList", par, new HttpUtil.HttpListCallBack() {
            @Override
            public void onFail() {

            }

            @Override
            public void onOk(JSONArray result) {
                // area_list is replaced only on success, so a failed request leaves the previous
                // list in place.
                area_list = new ArrayList<AreaBean>();
                AreaBean areabean = new AreaBean();
                // A catch-all entry with id "-1" is placed first, ahead of the areas from the
                // server.
                areabean.setName("不限");
                areabean.setId("-1");
                area_list.add(areabean);
                for (int i = 0; i < result.length(); i++) {
                    AreaBean bean = new AreaBean();
                    JSONObject objJson = result.optJSONObject(i);
                    bean.setName(objJson.optString("name"));
                    bean.setId(objJson.optString("id"));
                    area_list.add(bean);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events keep arriving between onDestroyView and
        // here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16 is the city picker started from onClick. The picked id and name are
        // taken only when the name is non-empty; a result with a name and an id sets the label and
        // calls getArea with that id.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            String city_title = data.getStringExtra("city");
            if (!StringUtils.isEmpty(city_title)) {
                cityId = data.getStringExtra("cityId");
                city = city_title;
                left_text.setText(city);
            }
            // If the picker gave no id, a lookup by name is started; it loads the city's areas
            // when the id arrives. A picked city's id loads them at once.
            if (StringUtils.isEmpty(cityId)) {
                cityId = getCityId(city_title);
            } else if (!StringUtils.isEmpty(city_title)) {
                // An empty name with a non-empty id does neither, so the areas stay as they were.
                getArea(cityId);
            }
        }else if (requestCode == 2  && resultCode == Activity.RESULT_OK) {
            String scan_code = data.getStringExtra("result");
        }
    }

    /**
     * 获取城市id
     */
    private String getCityId(String city_city){
        // Posts the name as cityName. The request runs asynchronously, so the value returned is
        // the cityId field as it stood before the reply. A reply with code "0" then sets cityId
        // and MyApplication's cityId from data.id and calls getArea.
        RequestParams par = new RequestParams();
        par.put("cityName",city_city);
        HttpUtil.startHttp(getActivity(), HttpUtil.URL+"public/getIDByCityName", par, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject json) {
                String code = json.optString("code");
                String msg = json.optString("msg");
                // Any other code, or a failed request, leaves cityId unchanged and loads no areas.
                if(code.equals("0")){
                    // data comes back as a string holding a JSON object, so it is parsed again;
                    // unparsable data is printed and otherwise ignored.
                    String data = json.optString("data");
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(data);
                        cityId = obj.optString("id");
                        MyApplication.getInstance().cityId = cityId;
                        getArea(cityId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
        return cityId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife binding is released with the view; a course page that arrives after
        // this is dropped.
        unbinder.unbind();
    }
}
