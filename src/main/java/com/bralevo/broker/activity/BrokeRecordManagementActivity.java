/*
 * Shows a paged list of distribution records grouped under date headers, fetched from
 * agent/searchShareCourse in one of two modes. Sort mode sends state and order; filter mode sends
 * a single day or a start/end range, plus state. Callbacks from the sort, filter and title-state
 * popups reset paging and the shared fields (order, state, time fields, timeOfTheLastDayDataList),
 * then start a request. Pull-to-load-more goes through the handler back to whichever mode last
 * ran, recorded in action. Each response is flattened into header rows (type 1) and record rows,
 * which the adapter either replaces or appends. Rows whose course state is 2 offer deletion
 * through a confirmation dialog that calls deleteRecord.
 */
package com.bralevo.broker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.bean.BrokeRecordItemBean;
import com.bralevo.broker.interface_.FilterPopwindowInterface;
import com.bralevo.broker.interface_.RecordStatePopwindowInterface;
import com.bralevo.broker.interface_.SortPopwindowInterface;
import com.bralevo.broker.popwindow.BrokeRecorde.FilterPopwindow;
import com.bralevo.broker.popwindow.BrokeRecorde.RecordStatePopwindow;
import com.bralevo.broker.popwindow.BrokeRecorde.SortPopwindow;
import com.bralevo.broker.ui.dialog.SimpleDialog;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销记录列表，支持排序、时间筛选和按状态切换
 */
public class BrokeRecordManagementActivity extends UIFragmentActivity implements View.OnClickListener, SortPopwindowInterface, FilterPopwindowInterface, RecordStatePopwindowInterface {

    private Button left_button;
    private LinearLayout sort;
    private LinearLayout filter;
    private ImageView sort_icon;
    private ImageView filter_icon;
    /**
     * Pull-to-refresh stays disabled; pull-to-load-more is switched on only after a page returns
     * at least 10 records.
     */
    private XListView myListview;
    private ManagementAllAdapter adapter;
    /**
     * Scratch list rebuilt by every response: it is cleared at the start of onOk, filled with
     * header and record beans, then handed to the adapter with setList or addList.
     */
    private ArrayList<BrokeRecordItemBean> list = new ArrayList<BrokeRecordItemBean>();
    /**
     * True while a load-more request is in flight. It decides whether the response is appended or
     * replaces the list, which XListView indicator is stopped, and whether pageNo is rolled back
     * on failure.
     */
    private boolean isLoadMore = false;
    private LinearLayout course_regmanage_linear_fail;
    private SortPopwindow sortPopwindow;
    private FilterPopwindow filterPopwindow;
    private RecordStatePopwindow recordStatePopwindow;
    /**
     * 下拉标识
     */
    private ImageView down_arrow_against_title;
    private View title;
    /**
     * 推荐状态
     */
    private TextView title_textView;

    /**
     * 1 近到远
     * 2 远到近
     * 3 由高到低
     * 4 由低到高
     */
    private int order = 1;

    private int dealstate_value;
    /**
     * Record state sent with every request and used for the title: -1 all records, 0 in progress,
     * 1 succeeded, 2 closed, matching the title texts in initView and the RecordStatePopwindow
     * callbacks.
     */
    private int state;

    /**
     * 单日筛选的时间
     * yyyy-MM-dd
     */
    private String fixedTime;

    /**
     * Range start for filter requests; set by the last-seven-days preset or inputTimeFilter, and
     * null after clearFilterCondition otherwise.
     */
    private String startTime;

    /**
     * Range end paired with startTime; both are sent together by getFilterData and are null when
     * not set.
     */
    private String endTime;

    boolean isFirst = true;

    /**
     * Rebuilt from scratch for each list request, so keys from the other mode (time fields versus
     * order) are not carried over.
     */
    private RequestParams params;

    private String dealstate;

    private String positions;

    /**
     * Delete confirmation dialog, kept as a field so onDestroy can dismiss it if it is still
     * showing.
     */
    private SimpleDialog dialog;
    //时间选择
    private Calendar mCalendar = Calendar.getInstance();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    //上一页的列表最后一条数据的时间 用于区分不同页数的调取显示
    private String timeOfTheLastDayDataList = "";
    //本次请求返回的数据条数
    private int itemCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_brokerecord_management);
        // With no extra the state is -1, so the screen opens on all records.
        state = getIntent().getIntExtra("state", -1);
        mCalendar.setTime(new Date());
        isFirst = true;
        pageNo = 1;
        initView();
        // The first page is loaded at once in sort mode with order 1, before any popup has been
        // opened.
        getSortData();
    }

    @Override
    protected void onResume() {
        Log("----------onResume");
        super.onResume();
        Log("--------------------");
    }

    //列表页数
    private int pageNo = 1;
    //列表加载刷新数据
    private final int action_sort = -1;
    /**
     * action_sort and action_filter are negative markers compared in the XListView listener; they
     * are not the handler message codes, which are 0 for sort and 1 for filter.
     */
    private final int action_filter = -2;
    /**
     * Set by getSortData and getFilterData on entry, so refresh and load-more repeat whichever
     * query was issued last.
     */
    private int action = action_sort;

    /**
     * Routes list gestures back to the active query: what 0 reruns getSortData and what 1 reruns
     * getFilterData, each with the pageNo the listener has just set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getSortData();
                    break;
                case 1:
                    getFilterData();
                    break;
            }
        }
    };

    /**
     * Binds views, sets the title text from state, wires the three popup triggers and attaches the
     * adapter; both pull gestures start disabled until data arrives.
     */
    public void initView() {
        title_textView = (TextView) findViewById(R.id.title_textView);
        sort_icon = (ImageView) findViewById(R.id.sort_icon);
        filter_icon = (ImageView) findViewById(R.id.filter_icon);
        sort_icon.setSelected(false);
        filter_icon.setSelected(false);
        Log("" + state);
        switch (state) {
            case -1:
                title_textView.setText("分销记录");
                break;
            case 0:
                title_textView.setText("进行中");
                break;
            case 1:
                title_textView.setText("推荐成功");
                break;
            case 2:
                title_textView.setText("推荐关闭");
                break;
            default:
                title_textView.setText("分销记录");
                break;
        }
        //下拉标识
        down_arrow_against_title = (ImageView) findViewById(R.id.down_arrow_against_title);
        down_arrow_against_title.setVisibility(View.VISIBLE);
        down_arrow_against_title.setOnClickListener(this);
        title = findViewById(R.id.title);
        course_regmanage_linear_fail = (LinearLayout) findViewById(R.id.course_regmanage_linear_fail);
        sort = (LinearLayout) findViewById(R.id.sort);
        sort.setOnClickListener(this);
        filter = (LinearLayout) findViewById(R.id.filter);
        filter.setOnClickListener(this);
        myListview = (XListView) findViewById(R.id.course_regmanage_listView);
        myListview.setPullLoadEnable(false);
        myListview.setPullRefreshEnable(false);
        myListview.setXListViewListener(mIXListViewListener);
        adapter = new ManagementAllAdapter(BrokeRecordManagementActivity.this);
        myListview.setAdapter(adapter);
    }

    /**
     * Both callbacks only adjust paging state and post to the handler; the request reads pageNo
     * and isLoadMore when it runs.
     */
    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            isLoadMore = false;
            pageNo = 1;
            switch (action) {
                case action_sort:
                    handler.sendEmptyMessage(0);
                    break;
                case action_filter:
                    handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onLoadMore() {
            isLoadMore = true;
            // Advances before the request; if the request fails, onFail decrements it again so the
            // next load-more asks for the same page.
            pageNo++;
            switch (action) {
                case action_sort:
                    handler.sendEmptyMessage(0);
                    break;
                case action_filter:
                    handler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Each of the three triggers creates its popup on first tap, then toggles it: a tap while it
     * is shown dismisses it, otherwise it is reopened with the current selection (order,
     * mFilterState or state) so the popup can mark it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort:
                if (sortPopwindow != null) {
                    if (sortPopwindow.isShowing()) {
                        Log("sort-----------isShowing");
                        sortPopwindow.dismiss();
                    } else {
                        sortPopwindow.showPopupWindow(sort, order);
                        sort_icon.setSelected(true);
                    }
                } else {
                    sortPopwindow = new SortPopwindow(this, this);
                    sortPopwindow.showPopupWindow(sort, order);
                    // The dismiss listener is attached only once, at creation, and clears the icon
                    // highlight however the popup closes, including after a choice triggers a
                    // reload.
                    sortPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            sort_icon.setSelected(false);
                        }
                    });
                    sort_icon.setSelected(true);
                }
                break;
            case R.id.filter:
                if (filterPopwindow != null) {
                    Log("filter----------!=null");
                    if (filterPopwindow.isShowing()) {
                        Log("filter----------isShowing");
                        filterPopwindow.dismiss();
                    } else {
                        Log("filter----------to show");
                        // mFilterState is -1 after a custom range or before any choice, so no
                        // preset is passed as selected then.
                        filterPopwindow.showPopupWindow(filter, mFilterState);
                        filter_icon.setSelected(true);
                    }
                } else {
                    filterPopwindow = new FilterPopwindow(this, this);
                    filterPopwindow.showPopupWindow(filter, mFilterState);
                    filterPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            filter_icon.setSelected(false);
                        }
                    });
                    filter_icon.setSelected(true);
                }
                break;
            case R.id.down_arrow_against_title:
                if (recordStatePopwindow != null) {
                    if (recordStatePopwindow.isShowing()) {
                        recordStatePopwindow.dismiss();
                    } else
                        recordStatePopwindow.showPopupWindow(title, state);
                } else {
                    // Unlike the other two popups this one gets no dismiss listener, since the
                    // title arrow has no selected state to reset.
                    recordStatePopwindow = new RecordStatePopwindow(this, this, state);
                    recordStatePopwindow.showPopupWindow(title, state);
                }
                break;
        }
    }

    /**
     * 获取列表数据
     */
    private void getSortData() {
        // Sort-mode request: it sends state, order, pageNo and pageSize and never the time fields,
        // so a range set earlier by a filter is not part of this query.
        Log.d("RegistrationActivity", "----------getSortData");
        action = action_sort;
        DialogUtil.showProgressDialog(this);
        if (params != null) {
            params = null;
        }
        params = new RequestParams();
        params.put("state", state);
        params.put("order", order);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "agent/searchShareCourse", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // itemCount counts record rows only, not date headers, and drives the load-more
                // decision below.
                itemCount = 0;
                Log(obj.toString());
                DialogUtil.dismissDialog();
                list.clear();
                try {
                    JSONArray data = obj.getJSONArray("data");
                    if (data.length() > 0) {
                        Log("data.length  ==  " + data.length());
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            if (i == 0) {
                                Log("timeOfTheLastDayDataList == " + timeOfTheLastDayDataList);
                                Log("new time == " + object.optString("ymd"));
                                // The first date group of a page gets a header only if its ymd
                                // differs from the last group of the previous page, so a day split
                                // across two pages shows one header. Example: page 1 ends with day
                                // A, page 2 holds day A then day B; page 2 adds A's records with
                                // no header, then a header for B.
                                if (!timeOfTheLastDayDataList.equals(object.optString("ymd"))) {
                                    BrokeRecordItemBean timeBean = new BrokeRecordItemBean();
                                    timeBean.setType(1);
                                    timeBean.setTime(object.optString("ymd"));
                                    list.add(timeBean);
                                }
                            } else {
                                // Every later group in the same response starts with its own
                                // header.
                                BrokeRecordItemBean timeBean = new BrokeRecordItemBean();
                                timeBean.setType(1);
                                timeBean.setTime(object.optString("ymd"));
                                list.add(timeBean);
                            }

                            // Remembers the date of the final group for the next page's
                            // comparison; callbacks that start a new query reset it to an empty
                            // string so page 1 opens with a header.
                            if (i == data.length() - 1) {
                                timeOfTheLastDayDataList = object.optString("ymd") + "";
                                Log("---end---------timeOfTheLastDayDataList == " + timeOfTheLastDayDataList);
                            }
                            // Each group's ymdList holds the record objects; each is parsed by
                            // Gson into a bean that the adapter renders as a record row unless its
                            // type is 1.
                            JSONArray courseBeanList = object.getJSONArray("ymdList");
                            itemCount += courseBeanList.length();
                            for (int j = 0; j < courseBeanList.length(); j++) {
                                BrokeRecordItemBean bean = new Gson().fromJson(courseBeanList.getString(j),
                                        BrokeRecordItemBean.class);
                                list.add(bean);
                            }
                        }

                    }
                    // A page with fewer than 10 records counts as the last one. Example: two days
                    // with 4 and 5 records give 9, so load-more is turned off; 4 and 6 give 10 and
                    // keep it on.
                    if (itemCount < 10) {
                        myListview.setPullLoadEnable(false);
                    } else {
                        myListview.setPullLoadEnable(true);
                    }
                    // Load-more appends the new rows after the existing ones; any other request
                    // replaces the whole list and scrolls back to the top.
                    if (isLoadMore) {
                        adapter.addList(list);
                    } else {
                        adapter.setList(list);
                        myListview.setSelection(0);
                    }
                    stopListRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopListRefresh();
                }
                // Set after every response, so the failure/empty layout appears whenever the
                // adapter ends up empty.
                myListview.setEmptyView(course_regmanage_linear_fail);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                // Undoes the increment from onLoadMore so the failed page can be requested again.
                if (isLoadMore) {
                    pageNo--;
                }
                stopListRefresh();
                myListview.setEmptyView(course_regmanage_linear_fail);
            }
            // Stops whichever indicator the request started: the footer for load-more, otherwise
            // the header along with its refresh time text.
            void stopListRefresh() {
                if (isLoadMore) {
                    myListview.stopLoadMore();
                } else {
                    myListview.stopRefresh();
                    myListview.setRefreshTime("刚刚");
                }
            }
        });
    }

    /**
     * 筛选请求数据
     */
    private void getFilterData() {
        // Filter-mode request: it sends pageNo, pageSize, the single day, the range and state, but
        // not order.
        Log("---------------getFilterData");
        action = action_filter;
        DialogUtil.showProgressDialog(BrokeRecordManagementActivity.this);
        if (params != null) {
            params = null;
        }
        params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // time is set only by presets 1 and 2, startTime and endTime only by preset 3 or
        // inputTimeFilter, and clearFilterCondition runs before each, so one form is set per query
        // and the other stays null.
        params.put("time", fixedTime);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("state", state);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "agent/searchShareCourse", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                // Same flattening as getSortData: a header per date group, the first one skipped
                // when it continues the previous page's last date, and itemCount deciding
                // load-more.
                itemCount = 0;
                list.clear();
                try {
                    JSONArray data = obj.getJSONArray("data");
                    if (data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            if (i == 0) {
                                Log("timeOfTheLastDayDataList == " + timeOfTheLastDayDataList);
                                Log("new time == " + object.optString("ymd"));
                                if (!timeOfTheLastDayDataList.equals(object.optString("ymd"))) {
                                    BrokeRecordItemBean timeBean = new BrokeRecordItemBean();
                                    timeBean.setType(1);
                                    timeBean.setTime(object.optString("ymd"));
                                    list.add(timeBean);
                                }
                            } else {
                                BrokeRecordItemBean timeBean = new BrokeRecordItemBean();
                                timeBean.setType(1);
                                timeBean.setTime(object.optString("ymd"));
                                list.add(timeBean);
                            }
                            if (i == data.length() - 1) {
                                timeOfTheLastDayDataList = object.optString("ymd") + "";
                            }
                            JSONArray courseBeanList = object.getJSONArray("ymdList");
                            itemCount += courseBeanList.length();
                            for (int j = 0; j < courseBeanList.length(); j++) {
                                BrokeRecordItemBean bean = new Gson().fromJson(courseBeanList.getString(j),
                                        BrokeRecordItemBean.class);
                                list.add(bean);
                            }
                        }

                    }
                    if (itemCount < 10) {
                        myListview.setPullLoadEnable(false);
                    } else {
                        myListview.setPullLoadEnable(true);
                    }
                    // Unlike getSortData, the progress dialog is dismissed here after the
                    // parse. A JSONException closes it in the catch block.
                    DialogUtil.dismissDialog();
                    // Append on load-more, otherwise replace the list and scroll to the top, as in
                    // getSortData.
                    if (isLoadMore) {
                        adapter.addList(list);
                    } else {
                        adapter.setList(list);
                        myListview.setSelection(0);
                    }
                    stopListRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtil.dismissDialog();
                    stopListRefresh();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                if (isLoadMore) {
                    // Rolls back the page advanced by onLoadMore so a retry asks for the same
                    // page.
                    pageNo--;
                }
                stopListRefresh();
            }
            void stopListRefresh() {
                if (isLoadMore) {
                    myListview.stopLoadMore();
                } else {
                    myListview.stopRefresh();
                    myListview.setRefreshTime("刚刚");
                }
            }
        });
    }

    @Override
    public void neartofar_sort() {
        Log.d("RegistrationActivity", "----------日期由近及远排序");
        // Each sort choice resets to page 1 and clears the carried-over date so the first group
        // gets a header. It then stores its order code (1–4, see the field comment) and reloads in
        // sort mode.
        pageNo = 1;
        order = 1;
        isLoadMore = false;
        timeOfTheLastDayDataList = "";
        getSortData();
    }

    @Override
    public void fartonear_sort() {
        Log.d("RegistrationActivity", "----------日期由远及近排序");
        pageNo = 1;
        order = 2;
        isLoadMore = false;
        timeOfTheLastDayDataList = "";
        getSortData();
    }

    @Override
    public void bestTobad_income() {
        Log.d("RegistrationActivity", "----------收益降序");
        pageNo = 1;
        order = 3;
        isLoadMore = false;
        timeOfTheLastDayDataList = "";
        getSortData();
    }

    @Override
    public void badTobest_income() {
        Log.d("RegistrationActivity", "----------收益升序");
        pageNo = 1;
        order = 4;
        isLoadMore = false;
        timeOfTheLastDayDataList = "";
        getSortData();
    }

    @Override
    public void totalRecord() {
        // Each state choice switches state, resets order to 1 and paging, updates the title text
        // and reloads in sort mode. The time fields are left as they were but are not sent in sort
        // mode.
        state = -1;
        order = 1;
        pageNo = 1;
        timeOfTheLastDayDataList = "";
        isLoadMore = false;
        title_textView.setText("分销记录");
        getSortData();
    }

    @Override
    public void goingOnRecord() {
        state = 0;
        order = 1;
        pageNo = 1;
        timeOfTheLastDayDataList = "";
        isLoadMore = false;
        title_textView.setText("进行中");
        getSortData();
    }

    @Override
    public void successedRecord() {
        state = 1;
        order = 1;
        pageNo = 1;
        timeOfTheLastDayDataList = "";
        isLoadMore = false;
        title_textView.setText("推荐成功");
        getSortData();
    }

    @Override
    public void closedRecord() {
        state = 2;
        order = 1;
        pageNo = 1;
        timeOfTheLastDayDataList = "";
        isLoadMore = false;
        title_textView.setText("推荐关闭");
        getSortData();
    }

    /**
     * 0 没有筛选条件 任务状态过滤
     * 1 yesterday
     * 2 day before yesterday
     * 3 last seven days
     */
    private int mFilterState = -1;

    /**
     * 清理变量
     */
    private void clearFilterCondition() {
        // Puts paging, sort order, time fields and header tracking back to a fresh query. It also
        // resets mCalendar to now, so the day offsets in clickTimeFilter count from today and do
        // not accumulate across taps.
        pageNo = 1;
        isLoadMore = false;
        // -1 means no preset is selected; the preset branches of clickTimeFilter set it again.
        mFilterState = -1;
        order = 1;
        fixedTime = null;
        startTime = null;
        endTime = null;
        timeOfTheLastDayDataList = "";
        mCalendar.setTime(new Date());
    }

    /**
     * Turns a preset option into a query. Type 0 means no time condition and reloads in sort mode;
     * 1 and 2 send one day; 3 sends a range. Any other type only clears the conditions and makes
     * no request.
     */
    @Override
    public void clickTimeFilter(int type) {
        Log("----------clickTimeFilter    mFilterState==  " + type);
        clearFilterCondition();
        switch (type) {
            case 0:
                getSortData();
                // mFilterState is read only when the filter popup reopens, so setting it after the
                // request starts still marks option 0.
                mFilterState = 0;
                break;
            case 1:
                // One day back from today; with today as day 10, fixedTime becomes day 9.
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                Date yestoday = mCalendar.getTime();
                mFilterState = 1;
                fixedTime = StringUtils.ConverToString(yestoday);
                Log("----------clickTimeFilter    fixedTime==  " + fixedTime);
                getFilterData();
                break;
            case 2:
                // Two days back from today, so day 8 when today is day 10.
                mCalendar.add(Calendar.DAY_OF_MONTH, -2);
                Date dayBeforeYestoday = mCalendar.getTime();
                mFilterState = 2;
                fixedTime = StringUtils.ConverToString(dayBeforeYestoday);
                Log("----------clickTimeFilter    fixedTime==  " + fixedTime);
                getFilterData();
                break;
            case 3:
                // The range starts six days back; with today as day 10 it is day 4.
                mCalendar.add(Calendar.DAY_OF_MONTH, -6);
                Date startDay = mCalendar.getTime();
                mFilterState = 3;
                startTime = StringUtils.ConverToString(startDay);
                // Seven days forward from the start lands on tomorrow, day 11 in the example, so
                // the server receives day 4 to day 11.
                mCalendar.add(Calendar.DATE, 7);
                Date endDay = mCalendar.getTime();
                endTime = StringUtils.ConverToString(endDay);
                Log("----------clickTimeFilter    startTime==  " + startTime);
                Log("----------clickTimeFilter    endTime==  " + endTime);
                getFilterData();
                break;
        }
    }

    /**
     * Passes the strings from the filter popup through unchanged, with no parsing or checks.
     * clearFilterCondition leaves mFilterState at -1, so no preset shows as chosen afterwards.
     */
    @Override
    public void inputTimeFilter(String start, String end) {
        Log("----------inputTimeFilter    startDate==  " + start);
        Log("----------inputTimeFilter    endDate==  " + end);
        clearFilterCondition();
        startTime = start;
        endTime = end;
        Log("----------inputTimeFilter    startTime==  " + startTime);
        Log("----------inputTimeFilter    endTime==  " + endTime);
        getFilterData();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();

    }

    /**
     * Renders two row kinds from the mixed list: date headers (type 1) and record rows. It also
     * acts as the dialog's "no" listener, the button labelled as confirm, and holds id and pos to
     * tell deleteRecord which row to remove.
     */
    class ManagementAllAdapter extends ListItemAdapter<BrokeRecordItemBean> implements SimpleDialog.OnNOClickListener {

        /**
         * Two view types, matching the count returned by getViewTypeCount, so ListView keeps
         * separate recycle pools for header and record rows.
         */
        public static final int viewtype_titledata = 0;
        public static final int viewtype_normaldata = 1;
        /**
         * pos and id are overwritten on each getView call, so the delete click handler sets them
         * again from its own row just before it opens the dialog.
         */
        private int pos;
        private String id;

        @Override
        public int getItemViewType(int position) {
            // A bean of type 1 is a header row; any other type is a record row.
            return myList.get(position).getType() == 1 ?
                    viewtype_titledata : viewtype_normaldata;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        public ManagementAllAdapter(Context context) {
            super(context);
        }

        @SuppressWarnings("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            pos = position;
            final TitleHolder titleHolder;
            final Holder holder;
            final BrokeRecordItemBean bean = myList.get(position);

            switch (getItemViewType(position)) {
                case viewtype_normaldata:
                    // Views are recycled per type, so a convertView reaching this branch carries a
                    // Holder, and one reaching the header branch carries a TitleHolder.
                    if (convertView == null) {
                        holder = new Holder();
                        convertView = View.inflate(context, R.layout.adapter_broke_record_itme_layout, null);
                        holder.mCourseUrl = (ImageView) convertView.findViewById(R.id.Course_url);
                        holder.mFromErp = (ImageView) convertView.findViewById(R.id.from_erp);
                        holder.mDeleteOrder = (ImageView) convertView.findViewById(R.id.delete_order);
                        holder.mCourseTitle = (TextView) convertView.findViewById(R.id.course_title);
                        holder.mBrokeState = (TextView) convertView.findViewById(R.id.broke_state);
                        holder.mOrgName = (TextView) convertView.findViewById(R.id.orgName);
                        holder.mScore = (TextView) convertView.findViewById(R.id.score);
                        holder.mText3 = (TextView) convertView.findViewById(R.id.text3);
                        holder.mIncomePercent = (TextView) convertView.findViewById(R.id.income_percent);
                        holder.mHotcourseMoney = (TextView) convertView.findViewById(R.id.hotcourse_money);
                        holder.mStudentName = (TextView) convertView.findViewById(R.id.student_name);
                        holder.mStudentPhonenumber = (TextView) convertView.findViewById(R.id.student_phonenumber);
                        holder.mMoreOperation = (TextView) convertView.findViewById(R.id.more_operation);
                        holder.course_ditail_framelayout = (FrameLayout) convertView.findViewById(R.id.course_ditail_framelayout);
                        convertView.setTag(holder);
                    } else
                        holder = (Holder) convertView.getTag();
                    id = bean.getCourse().getId();
                    String mcPhoto = bean.getCourse().getMcPhoto();
                    // The image URL goes through StringUtils.validAvatar, and a default course
                    // drawable shows until Picasso finishes loading.
                    Picasso.with(context).load(StringUtils.validAvatar(mcPhoto))
                            .placeholder(R.drawable.course_defult).into(holder.mCourseUrl);
                    // Only closed records (course state 2) show the delete icon. Others hide it
                    // with INVISIBLE, which keeps its space so the row layout does not shift.
                    if (bean.getCourse().getState() == 2) {
                        holder.mDeleteOrder.setVisibility(View.VISIBLE);
                        holder.mDeleteOrder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 记录被点击的条目，供确认删除时使用
                                id = bean.getCourse().getId();
                                pos = position;
                                // The dialog's "no" button is given the confirm text and "yes" the
                                // cancel text, so confirming reaches the OnNOClickListener, which
                                // is this adapter's onClick below.
                                dialog = new SimpleDialog(mContext, R.style.auth_dialog, "确定要删除该订单吗？");
                                dialog.setOnNOClickListener(ManagementAllAdapter.this);
                                dialog.show();
                                dialog.setNoText("确定");
                                dialog.setYesText("取消");
                            }
                        });
                    } else {
                        holder.mDeleteOrder.setVisibility(View.INVISIBLE);
                    }
                    // Text fields are set when a value is present and cleared otherwise, so a
                    // recycled view does not keep the text from the row it last showed.
                    if (!StringUtils.isEmpty(bean.getCourse().getMcName())) {
                        holder.mCourseTitle.setText(bean.getCourse().getMcName());
                    } else {
                        holder.mCourseTitle.setText("");
                    }

                    if (!StringUtils.isEmpty(bean.getCourse().getOrgName())) {

                        holder.mOrgName.setText(bean.getCourse().getOrgName());
                    } else {
                        holder.mOrgName.setText("");
                    }
                    if (!StringUtils.isEmpty(bean.getScore() + "")) {
                        holder.mScore.setText("（" + bean.getScore() + "分）");
                    }
                    if (!StringUtils.isEmpty(bean.getCourse().getPrimeShare() + "")) {
                        holder.mIncomePercent.setText(bean.getCourse().getPrimeShare() + "%");
                    }
                    if (!StringUtils.isEmpty(bean.getCourse().getMoney() + "")) {
                        holder.mHotcourseMoney.setText("￥" + bean.getCourse().getMoney());
                    }
                    if (!StringUtils.isEmpty(bean.getParentList().getName())) {
                        holder.mStudentName.setText(bean.getParentList().getName());
                    } else {
                        holder.mStudentName.setText("");
                    }
                    if (!StringUtils.isEmpty(bean.getParentList().getPhone())) {
                        holder.mStudentPhonenumber.setText(bean.getParentList().getPhone());
                    } else {
                        holder.mStudentPhonenumber.setText("");
                    }

                    // Only course states 0, 1 and 2 set the badge text and background; no other
                    // case changes it.
                    switch (bean.getCourse().getState()) {
                        case 0:
                            holder.mBrokeState.setText("进行中");
                            holder.mBrokeState.setBackground(mContext.getResources().
                                    getDrawable(R.drawable.brokeorder_state_shape_blue));
                            break;
                        case 1:
                            holder.mBrokeState.setText("推荐成功");
                            holder.mBrokeState.setBackground(mContext.getResources().
                                    getDrawable(R.drawable.textview_bg_green));
                            break;
                        case 2:
                            holder.mBrokeState.setText("推荐关闭");
                            holder.mBrokeState.setBackground(mContext.getResources().
                                    getDrawable(R.drawable.textview_bg_grey));
                            break;
                    }
                    // Tapping the card opens BrokeDetailActivity, passing the record id as "id"
                    // and the course id as "courseID".
                    holder.course_ditail_framelayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(BrokeRecordManagementActivity.this, BrokeDetailActivity.class);
                            i.putExtra("id", bean.getCourse().getId());
                            i.putExtra("courseID",bean.getCourse().getCourseId());
                            startActivity(i);
                        }
                    });
                    break;
                case viewtype_titledata:
                    if (convertView == null) {
                        titleHolder = new TitleHolder();
                        convertView = View.inflate(context, R.layout.item_textview, null);
                        titleHolder.state = (TextView) convertView.findViewById(R.id.state);
                        convertView.setTag(titleHolder);
                    } else
                        titleHolder = (TitleHolder) convertView.getTag();
                    // Header rows show the ymd string that parsing copied into the bean's time.
                    titleHolder.state.setText(bean.getTime());
                    break;
            }
            return convertView;
        }

        class TitleHolder {
            TextView state;
        }

        class Holder {
            ImageView mCourseUrl;
            ImageView mFromErp;
            ImageView mDeleteOrder;
            TextView mCourseTitle;
            TextView mBrokeState;
            TextView mOrgName;
            TextView mScore;
            TextView mText3;
            TextView mIncomePercent;
            TextView mHotcourseMoney;
            TextView mStudentName;
            TextView mStudentPhonenumber;
            TextView mMoreOperation;
            FrameLayout course_ditail_framelayout;
        }

        /**
         * Called by the dialog's confirm button; it uses the id and pos stored by the delete
         * click.
         */
        @Override
        public void onClick() {
            deleteRecord(id, pos);
        }
    }

    /**
     * Asks agent/deleteShareCoures to delete by id. On code 0 it shows the server message and
     * removes the row locally without reloading; position indexes the adapter list, which also
     * contains the header rows.
     */
    private void deleteRecord(String Id, final int position) {
        RequestParams deleteParame = new RequestParams();
        deleteParame.put("id", Id);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "agent/deleteShareCoures", deleteParame, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                int code = obj.optInt("code");
                // Any non-zero code leaves the list unchanged and shows no message.
                if (code == 0) {
                    showToast(obj.optString("msg"));
                    adapter.getList().remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed request changes nothing, so the row stays and no message is shown.
            @Override
            public void onFail() {

            }
        });
    }
}
