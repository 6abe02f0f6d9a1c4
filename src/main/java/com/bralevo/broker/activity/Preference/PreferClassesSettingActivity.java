/*
 * Lets the user pick study sections from a list fetched from the server, and saves them in one of
 * two ways chosen by the boolean extra isFromLogin. initView wires the title button and the list
 * clicks, then getSubjectData loads the sections and preselects some of them. Each tap flips a
 * bean's selected flag and adds it to or removes it from selectedSectionBeans. In login mode the
 * title button sends city, subjects and sections in one request and then opens HomeActivity.
 * Otherwise it sends only the section ids, returns them as the result and posts a
 * PreferSettingBean event. Both save paths refuse an empty selection.
 */
package com.bralevo.broker.activity.Preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.SubjectsAdapter;
import com.bralevo.broker.bean.EventBusBean.PreferSettingBean;
import com.bralevo.broker.bean.PreferCityBean;
import com.bralevo.broker.bean.SearchSubjectBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 选择意向学段
 */
public class PreferClassesSettingActivity extends UIFragmentActivity {

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;
    @BindView(R.id.reget_data)
    TextView mRegetData;

    private SubjectsAdapter adpter;


    private Button left_button;
    private TextView title_textView;

    /**
     * Full section list behind the adapter; a new one is made on every fetch, and list row
     * positions index into it.
     */
    private ArrayList<SearchSubjectBean> SectionBeans = null;
    /**
     * Subjects chosen on the previous screen, read from the intent only in login mode and sent
     * along with the sections.
     */
    private ArrayList<SearchSubjectBean> selectedSubjectBeans = null;
    /**
     * Beans currently ticked. Each one is the same instance as its entry in SectionBeans, so a tap
     * can remove it from here by reference.
     */
    private ArrayList<SearchSubjectBean> selectedSectionBeans = new ArrayList<>();
    /**
     * Sections saved earlier, passed in by the caller outside login mode and matched by id when
     * the list loads.
     */
    private ArrayList<SearchSubjectBean> lastSelectedSectionBeans = new ArrayList<>();
    private PreferCityBean cityBean;
    private ArrayList<PreferCityBean> recentCityList = new ArrayList<>();
    private boolean isFromLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefer_classes_setting);
        ButterKnife.bind(this);
        initView();
        getSubjectData();
    }

    private void initView() {
        // Read first because both the title button's behaviour and the preselection in
        // getSubjectData depend on this mode.
        isFromLogin = getIntent().getExtras().getBoolean("isFromLogin", false);
        left_button = (Button) findViewById(R.id.left_button);
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("设置学段");
        mTitleRightText.setText("完成");
        if (isFromLogin) {
            cityBean = (PreferCityBean) getIntent().getSerializableExtra("prefer_city");
            selectedSubjectBeans = (ArrayList<SearchSubjectBean>) getIntent().getSerializableExtra("prefer_subject");
            mTitleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard means the comma-joined id string is never empty when the request
                    // is sent.
                    if (selectedSectionBeans.size() > 0) {
                        saveTotalPreferInfo();
                    } else showToast("所选学段不能为空");
                }
            });
        } else {
            lastSelectedSectionBeans = (ArrayList<SearchSubjectBean>) getIntent().getSerializableExtra("prefer_section");
            mTitleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedSectionBeans.size() > 0) {
                        savePreferSectionInfo();
                    } else showToast("所选学段不能为空");
                }
            });
        }
        adpter = new SubjectsAdapter(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter, which is attached only after SectionBeans is
                // filled, so get(position) stays in range.
                SearchSubjectBean object = SectionBeans.get(position);
                if (object.isSelected()) {
                    object.setSelected(false);
                    selectedSectionBeans.remove(object);

                } else {
                    object.setSelected(true);
                    selectedSectionBeans.add(object);

                }

                // Pushes the changed flags back to the adapter so the row redraws its checked
                // state.
                adpter.updateListView(SectionBeans);
            }
        });
    }

    /**
     * Stores the chosen city as entry 1 of the recentCity preferences with num set to 1, tagged
     * with the login user's id.
     */
    private void saveRecentCity() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int num = 1;
                SharedPreferences spl = PreferClassesSettingActivity.this.getSharedPreferences("recentCity", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = spl.edit();
                editor1.putString("cityId1", cityBean.getCityId());
                editor1.putString("cityName1", cityBean.getCityName());
                editor1.putString("provinceId1", cityBean.getProvinceId());
                editor1.putString("provinceName1", cityBean.getProvinceName());
                editor1.putString("userId", MyApplication.getInstance().getLoginUser().getRuankoUserId());
                editor1.putInt("num", num);
                editor1.commit();
            }
        });
        // run() executes the Runnable on the calling thread, so the commit completes before the
        // caller goes on to open HomeActivity.
        thread.run();
    }

    private void savePreferSectionInfo() {
        DialogUtil.showProgressDialog(PreferClassesSettingActivity.this);
        RequestParams params = new RequestParams();
        String sectionIDs = "";
        // Joins ids with commas and no trailing separator: ids 3, 7 and 9 give "3,7,9"; a single
        // id gives just that id.
        for (int i = 0; i < selectedSectionBeans.size(); i++) {
            if (i == selectedSectionBeans.size()-1){
                sectionIDs += selectedSectionBeans.get(i).getId();
            } else sectionIDs += selectedSectionBeans.get(i).getId() + ",";
        }
        params.add("sectionIds", sectionIDs);

        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/updatePreference", params, new HttpUtil.HttpCallBack() {
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // optInt returns 0 when code is absent, so a response without a code counts as
                // success here.
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    Intent intent = new Intent(PreferClassesSettingActivity.this, PreferenceSettingActivity.class);
                    // Returns the new selection to the caller and notifies subscribers before
                    // closing; the server message is shown whether or not code is 0.
                    intent.putExtra("prefer_section", selectedSectionBeans);
                    setResult(RESULT_OK, intent);
                    EventBus.getDefault().post(new PreferSettingBean());
                    AppManager.getAppManager().finishActivity();
                }
                showToast(msg);
            }

            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void saveTotalPreferInfo() {
        DialogUtil.showProgressDialog(PreferClassesSettingActivity.this);
        RequestParams params = new RequestParams();
        // Sends the full preference set: agent id, the city bean's province, city and district
        // ids, then subject and section id lists joined the same way as in savePreferSectionInfo.
        params.put("agentId", MyApplication.getInstance().getLoginUser().getBrokerID());
        params.add("province", cityBean.getProvinceId());
        params.add("city", cityBean.getCityId());
        params.add("district", cityBean.getRegionId());
        String subjectIDs = "";
        for (int i = 0; i < selectedSubjectBeans.size(); i++) {
            if (i == selectedSubjectBeans.size()-1){
                subjectIDs += selectedSubjectBeans.get(i).getId();
            } else subjectIDs += selectedSubjectBeans.get(i).getId() + ",";
        }
        params.add("subjectIds", subjectIDs);
        String sectionIDs = "";
        for (int i = 0; i < selectedSectionBeans.size(); i++) {
            if (i == selectedSectionBeans.size()-1){
                sectionIDs += selectedSectionBeans.get(i).getId();
            } else sectionIDs += selectedSectionBeans.get(i).getId() + ",";
        }
        params.add("sectionIds", sectionIDs);

        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/savePreference", params, new HttpUtil.HttpCallBack() {
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                // The recent city is stored only on code 0; any other code just shows the message,
                // and the navigation below runs in both cases.
                if (code == 0) {
                    saveRecentCity();
                } else {
                    showToast(msg);

                }
                // Marks preferences as set on the local login user even when the server rejected
                // them, then posts the event and opens HomeActivity.
                MyApplication.getInstance().getLoginUser().setPreferSet(true);
                Intent intent = new Intent(PreferClassesSettingActivity.this, HomeActivity.class);
                EventBus.getDefault().post(new PreferSettingBean());
                startActivity(intent);
                AppManager.getAppManager().finishTopActivity(HomeActivity.class);

            }

            public void onFail() {

                DialogUtil.dismissDialog();
                // A network failure takes the same route to HomeActivity, but without posting
                // PreferSettingBean.
                MyApplication.getInstance().getLoginUser().setPreferSet(true);
                Intent intent = new Intent(PreferClassesSettingActivity.this, HomeActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishTopActivity(HomeActivity.class);
            }
        });
    }

    private void getSubjectData() {
        DialogUtil.showProgressDialog_Uncancle(PreferClassesSettingActivity.this);
        // A fresh list replaces the old one before the request, so a retry does not append rows
        // twice.
        SectionBeans = new ArrayList<SearchSubjectBean>();
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(PreferClassesSettingActivity.this, HttpUtil.URL + "agent/getKoclaSection", params, new HttpUtil.HttpCallBack() {
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog_UnCancelable();
                mRegetData.setVisibility(View.GONE);
                // The selection is rebuilt from the response, so earlier ticks are dropped.
                selectedSectionBeans.clear();
                try {
                    JSONArray array = obj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        SearchSubjectBean bean = new Gson().fromJson(array.getString(i), SearchSubjectBean.class);
                        // In login mode every section starts ticked. Otherwise a section is ticked
                        // when its id equals an id in lastSelectedSectionBeans, and it is added
                        // once for each matching entry.
                        if (isFromLogin) {
                            bean.setSelected(true);
                            selectedSectionBeans.add(bean);
                        } else {
                            if (lastSelectedSectionBeans.size()>0) {
                                for (int j = 0;j<lastSelectedSectionBeans.size();j++) {
                                    if (bean.getId().equals(lastSelectedSectionBeans.get(j).getId())) {
                                        bean.setSelected(true);
                                        selectedSectionBeans.add(bean);

                                    }
                                }
                            }
                        }
                        SectionBeans.add(bean);
                    }

                    // The adapter is attached only after parsing succeeds; a JSONException leaves
                    // the list empty and the retry link hidden.
                    adpter.setList(SectionBeans);
                    mListView.setAdapter(adpter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFail() {
                DialogUtil.dismissDialog_UnCancelable();
                    // Shows the retry link, whose click handler calls getSubjectData again.
                    mRegetData.setVisibility(View.VISIBLE);

            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back presses and closes the screen through AppManager rather than the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.reget_data)
    public void onClick() {
        getSubjectData();
    }
}
