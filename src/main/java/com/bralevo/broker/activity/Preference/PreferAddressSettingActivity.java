/*
 * Lets the user choose a preferred city from four sources: the GPS-located city, a stored recent
 * city, a server list of hot cities and a server list of all open cities. It then passes that
 * choice to RegionOfCitySelectionActivity and forwards that screen's OK result to its own caller.
 * onCreate runs initView before getRecentCity because getRecentCity reads isFromLogin and citybean
 * and uses the adapters that initView sets up. The three grids share one selection: a click
 * selects in its own adapter, clears the other two and stores the bean in citybean, while
 * isGPSCity records whether the GPS row is the choice instead. The "next" title action checks the
 * GPS city with the server first and sends a grid choice straight on.
 */
package com.bralevo.broker.activity.Preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.bean.EventBusBean.LocateObject;
import com.bralevo.broker.bean.PreferCityBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.GridViewForScrollView;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferAddressSettingActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Backing list for the recent-city grid; setList hands this same reference to the adapter, so
     * clearing it also empties what the grid shows.
     */
    private ArrayList<PreferCityBean> recentCityList;

    private ArrayList<PreferCityBean> hotCityList;

    private ArrayList<PreferCityBean> totalCityList;

    private MyGridViewAdapter recentCityListCommonAdapter;
    private MyGridViewAdapter hotCityListCommonAdapter;
    private MyGridViewAdapter totalCityListCommonAdapter;
    private Button exit;

    private TextView title_text;
    private Button left_button;

    /**
     * Read from the intent in initView; when true the recent section is hidden, back navigation
     * logs the user out and the flag is passed on to the next screen.
     */
    private boolean isFromLogin = false;
    /**
     * True while the GPS row is the active choice; it picks which branch the "next" action takes,
     * and any grid click or a recent-city preselection sets it false.
     */
    private boolean isGPSCity = true;

    /**
     * The city chosen in a grid, or one passed in by the caller; isOpenOrNot also overwrites it
     * with the server's answer for the GPS city.
     */
    private PreferCityBean citybean;
    private SharedPreferences.Editor edit;
    private SharedPreferences sp;

    private TextView text_city;
    private TextView gps;

    @BindView(R.id.recent_city)
    GridViewForScrollView mRecentCity;
    @BindView(R.id.hot_city)
    GridViewForScrollView mHotCity;
    @BindView(R.id.total_city)
    GridViewForScrollView mTotalCity;
    @BindView(R.id.recent_city_textview)
    TextView mRecentCityTextview;
    @BindView(R.id.hot_city_textview)
    TextView mHotCityTextview;
    @BindView(R.id.city_linear)
    LinearLayout mCityLinear;
    @BindView(R.id.reget_data)
    TextView mRegetData;
    @BindView(R.id.select_state)
    ImageView mSelectState;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_prefer_address_setting);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        recentCityList = new ArrayList<>();
        hotCityList = new ArrayList<>();
        totalCityList = new ArrayList<>();

        initView();
        getRecentCity();
        getHotCity();
        getTotalCity();

    }

    /*获取最近选取的城市*/
    private void getRecentCity() {
        // The "recentCity" store holds a count under "num", entries numbered from 1 as cityIdN,
        // cityNameN, provinceIdN and provinceNameN, and the userId that owns them.
        sp = getSharedPreferences("recentCity", Context.MODE_PRIVATE);
        edit = sp.edit();

        if (!isFromLogin) {
            // A stored userId that differs from the logged-in user (or is absent, defaulting to
            // "") means the stored entries are not this user's, so they are replaced by the
            // passed-in city, or the section is hidden if none was passed.
            if (!MyApplication.getInstance().getLoginUser().getRuankoUserId().equals(sp.getString("userId", ""))) {
                if (citybean == null) {
                    mRecentCityTextview.setVisibility(View.GONE);
                    mRecentCity.setVisibility(View.GONE);
                } else {
                    recentCityList.clear();
                    recentCityList.add(citybean);
                    recentCityListCommonAdapter.setList(recentCityList);
                    mRecentCityTextview.setVisibility(View.VISIBLE);
                    mRecentCity.setVisibility(View.VISIBLE);
                    // Preselects the passed city, so it is the active choice without a tap.
                    recentCityListCommonAdapter.setSelectedPosition(0);
                    // Overwrites slot 1 and resets num to 1, so the next visit by this user reads
                    // back exactly this one city; commit writes synchronously before the method
                    // goes on.
                    edit.putString("cityId1", citybean.getCityId());
                    edit.putString("cityName1", citybean.getCityName());
                    edit.putString("provinceId1", citybean.getProvinceId());
                    edit.putString("provinceName1", citybean.getProvinceName());
                    edit.putString("userId",MyApplication.getInstance().getLoginUser().getRuankoUserId());
                    edit.putInt("num", 1);
                    edit.commit();
                    isGPSCity = false;
                }

            } else {
                // Same user as stored: rebuild the list from slots 1..num; a missing key reads as
                // "".
                int recentCityNum = sp.getInt("num", 0);

                if (recentCityNum > 0) {
                    PreferCityBean bean;
                    recentCityList.clear();
                    for (int i = 1; i <= recentCityNum; i++) {
                        bean = new PreferCityBean();
                        bean.setCityId(sp.getString("cityId" + i, ""));
                        bean.setCityName(sp.getString("cityName" + i, ""));
                        bean.setProvinceId(sp.getString("provinceId" + i, ""));
                        bean.setProvinceName(sp.getString("provinceName" + i, ""));
                        recentCityList.add(bean);
                    }


                    // Highlights the last of one or two entries: num 1 gives index 0 and num 2
                    // gives index 1; any larger count keeps 0, the first entry.
                    int position = 0;

                    if (recentCityNum == 1) {
                        position = 0;
                    } else if (recentCityNum == 2) {
                        position = 1;
                    }

                    recentCityListCommonAdapter.setList(recentCityList);

                    mRecentCityTextview.setVisibility(View.VISIBLE);
                    mRecentCity.setVisibility(View.VISIBLE);

                    recentCityListCommonAdapter.setSelectedPosition(position);
                    recentCityListCommonAdapter.notifyDataSetChanged();
                    // A stored recent city is preselected, so "next" uses citybean rather than the
                    // GPS city even though citybean stays null on this path until a grid tap.
                    isGPSCity = false;
                } else {
                    mRecentCityTextview.setVisibility(View.GONE);
                    mRecentCity.setVisibility(View.GONE);
                }
            }
        } else {
            // Coming from login, no recent city is offered at all.
            mRecentCityTextview.setVisibility(View.GONE);
            mRecentCity.setVisibility(View.GONE);
        }
    }

    /*获取热门城市*/
    public void getHotCity() {
        RequestParams params = new RequestParams();
        // Asynchronous request; the adapter is filled only in the callback, so the hot grid starts
        // empty.
        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/getHotCity", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                try {
                    // Code 0 replaces the list; an empty data array leaves both views at their
                    // layout visibility, and a non-zero code hides the section.
                    if (obj.getInt("code") == 0) {
                        hotCityList.clear();
                        JSONArray array = obj.getJSONArray("data");
                        if (array.length() > 0) {
                            mHotCityTextview.setVisibility(View.VISIBLE);
                            mHotCity.setVisibility(View.VISIBLE);
                            for (int i = 0; i < array.length(); i++) {
                                PreferCityBean bean = GsonUtils.json2Bean(array.getString(i), PreferCityBean.class);
                                hotCityList.add(bean);
                            }

                            hotCityListCommonAdapter.setList(hotCityList);
                        }
                    } else {
                        mHotCityTextview.setVisibility(View.GONE);
                        mHotCity.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A malformed response only logs, leaving the list as already cleared or
                    // partly filled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /*获取全部城市*/
    public void getTotalCity() {
        // A progress dialog that cannot be cancelled blocks the screen until one of the two
        // callbacks dismisses it.
        DialogUtil.showProgressDialog_Uncancle(this);
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/getOpenCity", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog_UnCancelable();
                // Any answer, whatever its code, hides the retry prompt; only onFail shows it
                // again.
                mRegetData.setVisibility(View.GONE);
                try {
                    if (obj.getInt("code") == 0) {
                        totalCityList.clear();
                        JSONArray array = obj.getJSONArray("data");

                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                PreferCityBean bean = GsonUtils.json2Bean(array.getString(i), PreferCityBean.class);
                                totalCityList.add(bean);
                            }

                            totalCityListCommonAdapter.setList(totalCityList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog_UnCancelable();
                // The retry prompt is shown; tapping it reloads both the hot and the full lists.
                mRegetData.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {
        // getExtras() must be non-null, so every launcher has to put at least one extra on the
        // intent.
        isFromLogin = getIntent().getExtras().getBoolean("isFromLogin", false);
        if (!isFromLogin)
            citybean = (PreferCityBean) this.getIntent().getSerializableExtra("cityBean");

        mTitleRightText.setText("下一步");
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("城市设定");
        exit = (Button) findViewById(R.id.exit);
        text_city = (TextView) findViewById(R.id.text_city);
        gps = (TextView) findViewById(R.id.gps);

        // With no located city yet, the GPS row shows a failure message and hides its marker;
        // onEvent fills both in once a location event arrives.
        if (StringUtils.isEmpty(MyApplication.city)) {
            text_city.setText("GPS定位获取失败");
            gps.setVisibility(View.INVISIBLE);
        } else {
            text_city.setText(MyApplication.city);
            gps.setVisibility(View.VISIBLE);
        }

        // Opened after login, the GPS row starts selected and the back button is hidden, so the
        // user either goes forward or uses the back key, which logs out.
        if (isFromLogin) {
            isGPSCity = true;
            left_button.setVisibility(View.GONE);
            mSelectState.setSelected(true);
        }

        recentCityListCommonAdapter = new MyGridViewAdapter(this);
        hotCityListCommonAdapter = new MyGridViewAdapter(this);
        totalCityListCommonAdapter = new MyGridViewAdapter(this);


        mRecentCity.setAdapter(recentCityListCommonAdapter);
        mHotCity.setAdapter(hotCityListCommonAdapter);
        mTotalCity.setAdapter(totalCityListCommonAdapter);

        // The three grid listeners differ only in which adapter they select and which list they
        // read; each one clears the other two adapters so that only one grid shows a highlight at
        // a time.
        mRecentCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recentCityListCommonAdapter.setSelectedPosition(position);
                recentCityListCommonAdapter.notifyDataSetChanged();

                hotCityListCommonAdapter.clearSelectionState();
                totalCityListCommonAdapter.clearSelectionState();

                citybean = recentCityList.get(position);
                // Un-highlights the GPS row, which is an alternative to any grid choice.
                mSelectState.setSelected(false);
                isGPSCity = false;
            }
        });

        mHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hotCityListCommonAdapter.setSelectedPosition(position);
                hotCityListCommonAdapter.notifyDataSetChanged();

                recentCityListCommonAdapter.clearSelectionState();
                totalCityListCommonAdapter.clearSelectionState();

                citybean = hotCityList.get(position);
                mSelectState.setSelected(false);
                isGPSCity = false;
            }
        });

        mTotalCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                totalCityListCommonAdapter.setSelectedPosition(position);
                totalCityListCommonAdapter.notifyDataSetChanged();

                hotCityListCommonAdapter.clearSelectionState();
                recentCityListCommonAdapter.clearSelectionState();

                citybean = totalCityList.get(position);
                mSelectState.setSelected(false);
                isGPSCity = false;
            }
        });

        // Retrying only refetches the server lists; the recent section is not reloaded.
        mRegetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHotCity();
                getTotalCity();
            }
        });

    }


    /**
     * Asks the server whether the GPS province and city are served; on success the server's ids,
     * not only the names, go forward in a new bean.
     */
    public void isOpenOrNot(String provinceName, String cityName) {
        DialogUtil.showProgressDialog_Uncancle(this);
        RequestParams params = new RequestParams();
        params.add("cityName", cityName);
        params.add("provinceName", provinceName);
        // Note the path is joined to HttpUtil.URL without a leading slash, unlike the other two
        // requests.
        HttpUtil.startHttp(mContext, HttpUtil.URL + "agent/isOpenCity", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog_UnCancelable();
                try {
                    if (obj.getInt("code") == 0) {
                        JSONArray array = obj.getJSONArray("data");
                        // Only the first element of data is used; an empty array is treated the
                        // same as a non-zero code, with the "city not open" toast.
                        if (array.length() > 0) {
                            JSONObject bean = array.getJSONObject(0);
                            PreferCityBean preferbean = new PreferCityBean();
                            preferbean.setProvinceId(bean.optString("provinceId"));
                            preferbean.setProvinceName(bean.optString("provinceName"));
                            preferbean.setCityId(bean.optString("cityId"));
                            preferbean.setCityName(bean.optString("cityName"));
                            citybean = preferbean;
                            Intent class_intent = new Intent(PreferAddressSettingActivity.this, RegionOfCitySelectionActivity.class);
                            class_intent.putExtra("isFromLogin", isFromLogin);
                            class_intent.putExtra("city", citybean);
                            // Request code 0, the same as the grid path, so onActivityResult
                            // handles both sources alike.
                            startActivityForResult(class_intent, 0);
                        } else {
                            showToast("当前城市未开通业务，请选择其他城市");
                        }
                    } else {
                        showToast("当前城市未开通业务，请选择其他城市");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog_UnCancelable();
                showToast("服务器异常，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log("onActivityResult");
        // Any request code is accepted; on OK the next screen's "cityBean" extra is copied into a
        // new intent for this screen's caller and this screen closes. Other result codes keep the
        // user here to choose again.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("cityBean", data.getSerializableExtra("cityBean"));
            setResult(RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key on ACTION_DOWN in both branches by returning true, so the default
        // finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isFromLogin)
                AppManager.getAppManager().finishActivity();
            else {
                // From login, backing out signs the user out: it blanks the stored password and
                // url, drops the in-memory and saved login user, closes every activity and opens
                // the login screen.
                SharedPreferences mySharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putString("pwd", "");
                editor.putString("url", "");
                editor.apply();
                MyApplication.getInstance().setLoginUser(null);
                LoginUserInfoUtil.clearLoginUser(this);

                AppManager.getAppManager().finishAllActivity();

                Intent intent = new Intent(PreferAddressSettingActivity.this, LoginActivity.class);
                startActivity(intent);
                // Ends the analytics profile so later events are not linked to the signed-out
                // user.
                MobclickAgent.onProfileSignOff();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe
    public void onEvent(LocateObject object) {
        Log("onEvent");
        text_city.setText(MyApplication.city);
        gps.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.title_right_text, R.id.city_linear})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_linear:
                // The GPS row can be selected only once a city has been located; otherwise the tap
                // is ignored and the current choice stays.
                if (!StringUtils.isEmpty(MyApplication.city)) {
                    isGPSCity = true;
                    hotCityListCommonAdapter.clearSelectionState();
                    recentCityListCommonAdapter.clearSelectionState();
                    totalCityListCommonAdapter.clearSelectionState();
                    mSelectState.setSelected(true);
                }

                break;
            case R.id.title_right_text:

                // The GPS choice must be confirmed open by the server before moving on; a grid
                // choice is already a listed city and is sent as is, which can be null if a recent
                // city was preselected and never tapped.
                if (isGPSCity) {
                    isOpenOrNot(MyApplication.province, MyApplication.city);
                } else {
                    Intent class_intent = new Intent(this, RegionOfCitySelectionActivity.class);
                    class_intent.putExtra("isFromLogin", isFromLogin);
                    class_intent.putExtra("city", citybean);
                    startActivityForResult(class_intent, 0);
                }

                break;
        }
    }

    /**
     * Grid adapter that shows city names and highlights at most one position; the caller must call
     * notifyDataSetChanged after setSelectedPosition, while setList and clearSelectionState
     * refresh on their own.
     */
    class MyGridViewAdapter extends BaseAdapter {

        private Context mContext;

        private ArrayList<PreferCityBean> mList = new ArrayList<>();

        /**
         * -1 means no highlighted item, because it matches no position.
         */
        private int selectedPosition = -1;

        MyGridViewAdapter(Context context) {
            mContext = context;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public void setList(ArrayList<PreferCityBean> list) {
            // Keeps the caller's list rather than a copy, so later changes to that list show up on
            // the next refresh.
            mList = list;
            notifyDataSetChanged();
        }

        public void clearSelectionState() {
            selectedPosition = -1;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since PreferCityBean ids are strings.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(mContext, R.layout.adapter_hotcity_gridview, null);
                holder.cityname = (TextView) convertView.findViewById(R.id.city_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.cityname.setText(mList.get(position).getCityName());
            // Resets the state first, because a recycled view may still be selected from an
            // earlier position.
            holder.cityname.setSelected(false);

            if (position == selectedPosition) {
                holder.cityname.setSelected(true);
            }

            return convertView;
        }

        class Holder {
            TextView cityname;
        }
    }
}
