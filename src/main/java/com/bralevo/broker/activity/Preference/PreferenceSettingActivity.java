/*
 * Loads the agent's saved preferences from the server once, on creation: province, city and
 * district, taught sections, and subjects. It then acts as a hub for three editor screens. The
 * response fills cityBean and the two bean lists, and only a successful load sets isDataGot, which
 * gates the three entries. Each entry forwards its current data to its editor with
 * startActivityForResult under its own request code (0 address, 1 subject, 2 class).
 * onActivityResult swaps in whatever the editor returns under the matching key, so the next entry
 * opens with the edited values.
 */
package com.bralevo.broker.activity.Preference;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.bean.PreferCityBean;
import com.bralevo.broker.bean.SearchSubjectBean;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceSettingActivity extends UIFragmentActivity {
    private TextView title_text;
    /**
     * Filled from the server's "subList" and later replaced whole by the list the subject editor
     * returns under request code 1.
     */
    private ArrayList<SearchSubjectBean> selectedSubjectBeans = new ArrayList<>();
    /**
     * Filled from the server's "sectionList" and later replaced whole by the list the class editor
     * returns under request code 2.
     */
    private ArrayList<SearchSubjectBean> selectedSectionBeans = new ArrayList<>();
    private PreferCityBean cityBean = new PreferCityBean();
    /**
     * Stays false until a code-0 response arrives; while false, every entry click only shows a
     * toast, so no editor opens with the empty placeholder beans.
     */
    private boolean isDataGot = false;

    @BindView(R.id.prefer_subject)
    LinearLayout mPreferSubject;
    @BindView(R.id.prefer_address)
    LinearLayout mPreferAddress;
    @BindView(R.id.prefer_class)
    LinearLayout mPreferClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_setting);
        ButterKnife.bind(this);
        title_text = (TextView) findViewById(R.id.title_textView);
        title_text.setText("偏好设置");

        getData();
    }

    private void getData() {
        // The progress dialog cannot be cancelled, so the screen is blocked until onOk or onFail
        // dismisses it; both callbacks do that first.
        DialogUtil.showProgressDialog_Uncancle(this);
        final RequestParams params = new RequestParams();
        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/getPreference", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog_UnCancelable();
                int code = obj.optInt("code");
                if (code == 0){
                    isDataGot = true;
                    // Clearing both lists before parsing keeps a repeated response from appending
                    // duplicate entries.
                    selectedSubjectBeans.clear();
                    selectedSectionBeans.clear();
                    try {
                        JSONObject data = obj.getJSONObject("data");
                        cityBean.setProvinceId(data.optString("provinceId"));
                        cityBean.setProvinceName(data.optString("provinceName"));
                        cityBean.setCityId(data.optString("cityId"));
                        cityBean.setCityName(data.optString("cityName"));
                        // The server's district fields map onto the bean's region fields.
                        cityBean.setRegionId(data.optString("districtId"));
                        cityBean.setRegionName(data.optString("districtName"));

                        // getJSONArray throws when "sectionList" is missing or not an array; the
                        // catch below then skips both lists, while the city fields already set
                        // remain.
                        JSONArray sectionArray = data.getJSONArray("sectionList");
                        for (int i =0;i < sectionArray.length(); i++){
                            SearchSubjectBean bean = new SearchSubjectBean();
                            bean.setId(sectionArray.getJSONObject(i).optString("id"));
                            bean.setTextValue(sectionArray.getJSONObject(i).optString("sectionName"));
                            selectedSectionBeans.add(bean);
                        }

                        JSONArray subjectArray = data.getJSONArray("subList");
                        for (int i =0;i < subjectArray.length(); i++){
                            SearchSubjectBean bean = new SearchSubjectBean();
                            bean.setId(subjectArray.getJSONObject(i).optString("id"));
                            bean.setTextValue(subjectArray.getJSONObject(i).optString("subName"));
                            selectedSubjectBeans.add(bean);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail() {
             // On failure isDataGot stays false, so the entries keep showing the error toast; this
             // screen offers no retry of its own.
             DialogUtil.dismissDialog_UnCancelable();
            }
        });
    }

    @OnClick({R.id.prefer_address, R.id.prefer_subject, R.id.prefer_class})
    public void onClick(View view) {
        //数据获取成功后才允许跳转下一页面
        if (!isDataGot){
            showToast("服务器异常，请返回重试");
        }else {
            Intent intent;
            switch (view.getId()) {
                case R.id.prefer_address:
                    intent = new Intent(this, PreferAddressSettingActivity.class);
                    intent.putExtra("isFromLogin", false);
                    intent.putExtra("cityBean", cityBean);
                    // Request code 0 pairs with the "cityBean" extra read back in
                    // onActivityResult, so the same key is used in both directions.
                    startActivityForResult(intent, 0);
                    break;
                case R.id.prefer_subject:
                    intent = new Intent(this, PreferSubjectsSettingActivity.class);
                    intent.putExtra("isFromLogin", false);
                    intent.putExtra("prefer_subject", selectedSubjectBeans);
                    // The whole current list goes out under "prefer_subject", and the same key is
                    // expected in the result for request code 1.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.prefer_class:
                    intent = new Intent(this, PreferClassesSettingActivity.class);
                    intent.putExtra("isFromLogin", false);
                    intent.putExtra("prefer_section", selectedSectionBeans);
                    startActivityForResult(intent, 2);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor returns a different result code, leaving the current values in place
        // for the next entry.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                cityBean = (PreferCityBean) data.getSerializableExtra("cityBean");
            } else if (requestCode == 1) {
                selectedSubjectBeans = (ArrayList<SearchSubjectBean>) data.getSerializableExtra("prefer_subject");
            } else if (requestCode == 2) {
                selectedSectionBeans = (ArrayList<SearchSubjectBean>) data.getSerializableExtra("prefer_section");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
