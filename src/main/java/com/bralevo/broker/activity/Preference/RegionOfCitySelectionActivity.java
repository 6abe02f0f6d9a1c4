/*
 * Lets the user pick a district within the city passed in the "city" extra, then either continues
 * a first-time setup or saves the choice. initView reads the mode and the city, sets up the title
 * button, and starts getCityRegion. That loads the city's districts into cityRegions and marks the
 * one matching the current region as selected. Tapping the region row opens
 * RegionOfCityPopupWindow over that list, and its select callback writes the chosen district into
 * cityBean. In setup mode the title button forwards cityBean to the subject screen; otherwise it
 * saves the ids to the server, records the city in a two-slot recent list, returns cityBean as the
 * result and posts an event.
 */
package com.bralevo.broker.activity.Preference;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.bean.CityRegion;
import com.bralevo.broker.bean.EventBusBean.PreferSettingBean;
import com.bralevo.broker.bean.PreferCityBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.popwindow.RegionOfCityPopupWindow;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionOfCitySelectionActivity extends UIFragmentActivity implements RegionOfCityPopupWindow.OnSelectListener {
    /**
     * True when opened from the login setup flow; it decides whether the title button continues to
     * the subject screen or saves and finishes.
     */
    private boolean isFromLogin = false;
    private Button left_button;
    private TextView title_textView;
    /**
     * Shared by every step: it supplies the city id for the district request, receives the
     * district chosen in select, and is what gets forwarded, saved or returned.
     */
    private PreferCityBean cityBean;
    /**
     * Working copy of the stored recent cities, rebuilt from SharedPreferences on each save.
     */
    private ArrayList<PreferCityBean> recentCityList = new ArrayList<>();
    private ArrayList<String> options1Items = new ArrayList<>();
    private RegionOfCityPopupWindow mRegionOfCityPopupWindow;
    /**
     * Holds the latest district list; the popup is handed this same list, and getCityRegion clears
     * it before each request.
     */
    private ArrayList<CityRegion> cityRegions;
    private String region,city;
    @BindView(R.id.select_region)
    LinearLayout mSelectRegion;
    @BindView(R.id.regionName)
    TextView mRegionName;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;
    @BindView(R.id.reget_data)
    TextView mRegetData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_of_city_selection);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        isFromLogin = getIntent().getExtras().getBoolean("isFromLogin", false);
        cityBean = (PreferCityBean) getIntent().getSerializableExtra("city");
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("区域设定");
        if (isFromLogin) {
            mTitleRightText.setText("下一步");
            mTitleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs at click time, so a district picked through the popup after
                    // the screen opened satisfies it.
                    if (TextUtil.isEmpty(cityBean.getRegionId())) {
                        showToast("请选择城区");
                    } else {
                        Intent intent = new Intent(RegionOfCitySelectionActivity.this, PreferSubjectsSettingActivity.class);
                        intent.putExtra("isFromLogin", true);
                        intent.putExtra("prefer_city", cityBean);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // Outside setup the incoming bean already carries a district, which is shown here
            // until the user picks another.
            mRegionName.setText(cityBean.getRegionName());
            mTitleRightText.setText("完成");
            mTitleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtil.isEmpty(cityBean.getRegionId())) {
                        showToast("请选择城区");
                    } else {
                        savePreferLocationInfo();
                    }
                }
            });
        }

        cityRegions = new ArrayList<>();
        // Districts are requested once on open; a failure shows the reget_data row, and tapping it
        // repeats this call.
        getCityRegion(cityBean.getCityId());
    }

    private void getCityRegion(String cityId) {
        cityRegions.clear();
        DialogUtil.showProgressDialog_Uncancle(this);
        RequestParams params = new RequestParams();
        params.put("cityID", cityId);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/areaList", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog_UnCancelable();
                // The retry row is hidden after any reply, including one with an error code.
                mRegetData.setVisibility(View.GONE);
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    JSONArray array = obj.optJSONArray("data");
                    if (array != null) {
                        try {
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is turned back into a JSON string and parsed by
                                // Gson into a CityRegion.
                                CityRegion bean = GsonUtils.json2Bean(array.getString(i), CityRegion.class);
                                // Marking the entry whose id equals the current region id lets the
                                // popup show the existing choice; with an empty region id nothing
                                // is marked.
                                if (!TextUtil.isEmpty(cityBean.getRegionId())) {
                                    if (bean.getId().equals(cityBean.getRegionId())) {
                                        bean.setSelect(true);
                                    }
                                }
                                cityRegions.add(bean);
                                // A popup that already exists is handed the list, so it reflects
                                // districts that have just loaded.
                                if (mRegionOfCityPopupWindow != null) {
                                    mRegionOfCityPopupWindow.setDistricts(cityRegions);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-zero code shows the server's message and leaves cityRegions empty,
                    // since it was cleared before the request.
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog_UnCancelable();
                mRegetData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the popup shows, Back only dismisses it and does not finish the activity.
            if (mRegionOfCityPopupWindow != null && mRegionOfCityPopupWindow.isShowing()) {
                mRegionOfCityPopupWindow.dismissWindow();
                return true;
            }
            // Without a showing popup, Back finishes through AppManager and consumes the event, so
            // super's default handling does not run.
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存偏好设置信息到服务器
     */
    private void savePreferLocationInfo() {
        DialogUtil.showProgressDialog_Uncancle(this);
        RequestParams params = new RequestParams();
        // The three ids go out as form parameters; "district" carries the region id picked on this
        // screen.
        params.add("province", cityBean.getProvinceId());
        params.add("city", cityBean.getCityId());
        params.add("district", cityBean.getRegionId());
        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/updatePreference", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog_UnCancelable();
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    // The recent city is recorded only after a code-0 reply, before the result is
                    // set.
                    saveRecentCity();
                    Intent intent = new Intent();
                    intent.putExtra("cityBean", cityBean);
                    // The result carries the updated bean under "cityBean" for the activity that
                    // started this one with startActivityForResult.
                    setResult(RESULT_OK, intent);
                    // Tells any EventBus subscriber that preferences changed; the event object
                    // carries no data.
                    EventBus.getDefault().post(new PreferSettingBean());
                    AppManager.getAppManager().finishActivity();
                }
                // The server's message is toasted for every reply, whatever its code.
                showToast(msg);
            }

            @Override
            public void onFail() {
                // On failure only the dialog closes and the screen stays open, so the user can
                // press the button again.
                DialogUtil.dismissDialog_UnCancelable();
            }
        });
    }

    /**
     * 保存最近两次城市
     */
    private void saveRecentCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The "recentCity" store holds at most two cities under keys suffixed 1 and 2,
                // with slot 2 the newer, plus the count "num" and the logged-in user id. Only city
                // and province fields are stored, not the district.
                SharedPreferences sp = getSharedPreferences("recentCity", 0);
                SharedPreferences.Editor edit = sp.edit();
                int recentCityNum = sp.getInt("num", 0);
                if (recentCityNum > 0) {
                    recentCityList.clear();
                    for (int i = 1; i <= recentCityNum; i++) {
                        PreferCityBean bean = new PreferCityBean();
                        bean.setCityId(sp.getString("cityId" + i, ""));
                        bean.setCityName(sp.getString("cityName" + i, ""));
                        bean.setProvinceId(sp.getString("provinceId" + i, ""));
                        bean.setProvinceName(sp.getString("provinceName" + i, ""));
                        recentCityList.add(bean);
                    }

                    // Worked example: with an empty store, saving city A writes slot 1 and sets
                    // num to 1. Saving B, which matches neither slot, writes slot 2 and sets num
                    // to 2. Saving C then moves B into slot 1 and writes C into slot 2. Saving the
                    // city already in slot 2 writes nothing.
                    if (!cityBean.getCityId().equals(sp.getString("cityId2", ""))) {
                        if (recentCityNum == 2) {
                            // The older entry drops out: slot 1 takes the old slot-2 city, which
                            // sits at index 1 of recentCityList.
                            edit.putString("cityId1", recentCityList.get(1).getCityId());
                            edit.putString("cityName1", recentCityList.get(1).getCityName());
                            edit.putString("provinceId1", recentCityList.get(1).getProvinceId());
                            edit.putString("provinceName1", recentCityList.get(1).getProvinceName());
                            edit.putString("cityId2", cityBean.getCityId());
                            edit.putString("cityName2", cityBean.getCityName());
                            edit.putString("provinceId2", cityBean.getProvinceId());
                            edit.putString("provinceName2", cityBean.getProvinceName());
                            edit.putString("userId", MyApplication.getInstance().getLoginUser().getRuankoUserId());
                            edit.putInt("num", 2);
                            edit.commit();
                        } else {
                            // With one stored city, saving that same city again writes nothing; a
                            // different city fills slot 2.
                            if (!cityBean.getCityId().equals(sp.getString("cityId1", ""))) {
                                edit.putString("cityId2", cityBean.getCityId());
                                edit.putString("cityName2", cityBean.getCityName());
                                edit.putString("provinceId2", cityBean.getProvinceId());
                                edit.putString("provinceName2", cityBean.getProvinceName());
                                edit.putString("userId", MyApplication.getInstance().getLoginUser().getRuankoUserId());
                                edit.putInt("num", 2);
                                edit.commit();
                            }
                        }
                    }
                } else {
                    // First save on an empty store (num absent, so 0) fills slot 1.
                    edit.putString("cityId1", cityBean.getCityId());
                    edit.putString("cityName1", cityBean.getCityName());
                    edit.putString("provinceId1", cityBean.getProvinceId());
                    edit.putString("provinceName1", cityBean.getProvinceName());
                    edit.putString("userId", MyApplication.getInstance().getLoginUser().getRuankoUserId());
                    edit.putInt("num", 1);
                    edit.commit();
                }
            }
        }).run();
    }

    @OnClick({R.id.reget_data, R.id.select_region})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reget_data:
                getCityRegion(cityBean.getCityId());
                break;

            case R.id.select_region:
                // The popup is built lazily on the first tap with the current names and list, and
                // this activity registers as its listener; later taps only hand it the latest
                // list.
                if (mRegionOfCityPopupWindow == null) {
                    mRegionOfCityPopupWindow = new RegionOfCityPopupWindow(this, cityBean.getProvinceName(), cityBean.getCityName(), cityBean.getRegionName(), cityRegions);
                    mRegionOfCityPopupWindow.setOnSelectListener(this);
                } else {
                    mRegionOfCityPopupWindow.setDistricts(cityRegions);
                }
                // The popup is anchored to the tapped region row.
                mRegionOfCityPopupWindow.showWindow(view);
                break;
        }
    }

    @Override
    public void select(String districtId, String district) {
        // Only the in-memory bean and the label change here; nothing is sent until the title
        // button is pressed.
        cityBean.setRegionId(districtId);
        cityBean.setRegionName(district);
        mRegionName.setText(district);
    }
}
