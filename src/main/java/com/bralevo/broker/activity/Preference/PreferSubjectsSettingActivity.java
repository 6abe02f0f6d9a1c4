/*
 * Lets the user pick subjects from a list fetched from the server, with behaviour chosen by the
 * boolean extra isFromLogin. initView wires the title button and the list clicks, then
 * getSubjectData loads the subjects and preselects some of them. Each tap flips a bean's selected
 * flag and adds it to or removes it from selectedSubjectBeans. In login mode the title button
 * passes the city and the chosen subjects on to PreferClassesSettingActivity, which sends the
 * whole preference. Otherwise it posts only the subject ids, returns them as the result and posts
 * a PreferSettingBean event.
 */
package com.bralevo.broker.activity.Preference;

import android.content.Intent;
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
 * 选择意向科目
 */
public class PreferSubjectsSettingActivity extends UIFragmentActivity {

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
     * Full subject list behind the adapter; rebuilt on every fetch, and list row positions index
     * into it.
     */
    private ArrayList<SearchSubjectBean> SubjectBeans = null;
    /**
     * Ticked beans, the same instances held in SubjectBeans, so remove works by reference and the
     * adapter sees the same flags.
     */
    private ArrayList<SearchSubjectBean> selectedSubjectBeans = new ArrayList<>();
    /**
     * Subjects saved earlier, supplied by the caller outside login mode and matched by id when the
     * list loads.
     */
    private ArrayList<SearchSubjectBean> lastSelectedSubjectBeans = new ArrayList<>();
    private PreferCityBean cityBean;
    private boolean isFromLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefer_subjects_setting);
        ButterKnife.bind(this);

        initView();

        getSubjectData();
    }

    private void initView() {
        left_button = (Button) findViewById(R.id.left_button);
        isFromLogin = getIntent().getExtras().getBoolean("isFromLogin", false);
        Log(" " + isFromLogin);
        // Login mode reads the city chosen on the previous step and labels the button as a next
        // step rather than a save.
        if (isFromLogin) {
            mTitleRightText.setText("下一步");
            cityBean = (PreferCityBean) getIntent().getSerializableExtra("prefer_city");
            mTitleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedSubjectBeans.size() > 0) {
                        // Passes isFromLogin on, so the next screen preselects every section and
                        // saves city, subjects and sections in one request; this activity stays
                        // open behind it.
                        Intent class_intent = new Intent(PreferSubjectsSettingActivity.this, PreferClassesSettingActivity.class);
                        class_intent.putExtra("isFromLogin", true);
                        class_intent.putExtra("prefer_city", cityBean);
                        class_intent.putExtra("prefer_subject", selectedSubjectBeans);
                        startActivity(class_intent);
                    } else showToast("所选学科不能为空");
                }
            });
        } else {
            mTitleRightText.setText("完成");
            lastSelectedSubjectBeans = (ArrayList<SearchSubjectBean>) getIntent().getSerializableExtra("prefer_subject");
            mTitleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedSubjectBeans.size() > 0) {
                        savePreferSubjectInfo();
                    } else showToast("所选学科不能为空");
                }
            });
        }
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("设置学科");

        adpter = new SubjectsAdapter(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match SubjectBeans because the adapter is set from that list only
                // after it is filled.
                SearchSubjectBean object = SubjectBeans.get(position);
                if (object.isSelected()) {
                    object.setSelected(false);
                    selectedSubjectBeans.remove(object);

                } else {
                    object.setSelected(true);
                    selectedSubjectBeans.add(object);

                }

                adpter.updateListView(SubjectBeans);
            }
        });
    }

    private void savePreferSubjectInfo() {
        DialogUtil.showProgressDialog_Uncancle(PreferSubjectsSettingActivity.this);
        RequestParams params = new RequestParams();
        String subjectIDs = "";
        // Joins ids with commas and no trailing comma, so ids 2 and 4 give "2,4"; the click guard
        // ensures the list is not empty.
        for (int i = 0; i < selectedSubjectBeans.size(); i++) {
            if (i == selectedSubjectBeans.size()-1){
                subjectIDs += selectedSubjectBeans.get(i).getId();
            } else subjectIDs += selectedSubjectBeans.get(i).getId() + ",";
        }
        params.add("subjectIds", subjectIDs);

        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/updatePreference", params, new HttpUtil.HttpCallBack() {
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog_UnCancelable();
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                // optInt gives 0 for a missing code, so that counts as success; the server message
                // is shown in every case.
                if (code == 0) {
                    Intent intent = new Intent(PreferSubjectsSettingActivity.this, PreferenceSettingActivity.class);
                    // Hands the new subject selection back to the caller through setResult before
                    // AppManager closes this screen.
                    intent.putExtra("prefer_subject", selectedSubjectBeans);
                    setResult(RESULT_OK, intent);
                    EventBus.getDefault().post(new PreferSettingBean());
                    AppManager.getAppManager().finishActivity();
                }
                showToast(msg);
            }

            public void onFail() {
                DialogUtil.dismissDialog_UnCancelable();
            }
        });
    }

    private void getSubjectData() {
        DialogUtil.showProgressDialog_Uncancle(PreferSubjectsSettingActivity.this);

        // A new list on each fetch, so a retry does not append to the old rows.
        SubjectBeans = new ArrayList<SearchSubjectBean>();
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(PreferSubjectsSettingActivity.this, HttpUtil.URL + "agent/getKoclaSubject", params, new HttpUtil.HttpCallBack() {
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog_UnCancelable();
                mRegetData.setVisibility(View.GONE);

                try {
                    JSONArray array = obj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        SearchSubjectBean bean = new Gson().fromJson(array.getString(i), SearchSubjectBean.class);
                        // Login mode ticks every subject. Otherwise ids are compared with
                        // lastSelectedSubjectBeans, and a bean is added once for each matching
                        // entry.
                        if (isFromLogin) {
                            bean.setSelected(true);
                            selectedSubjectBeans.add(bean);
                        } else {
                            if (lastSelectedSubjectBeans.size()>0) {
                                for (int j = 0;j<lastSelectedSubjectBeans.size();j++) {
                                    if (bean.getId().equals(lastSelectedSubjectBeans.get(j).getId())) {
                                        bean.setSelected(true);
                                        selectedSubjectBeans.add(bean);
                                    }
                                }
                            }
                        }
                        SubjectBeans.add(bean);
                    }

                    // Attached only after a successful parse; a JSONException leaves no list and
                    // no retry link.
                    adpter.setList(SubjectBeans);
                    mListView.setAdapter(adpter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFail() {
                DialogUtil.dismissDialog_UnCancelable();
                // Shows the retry link bound to onClick, which repeats the fetch.
                mRegetData.setVisibility(View.VISIBLE);


            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through AppManager to close this screen.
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
