/*
 * Lets the user pick a province, city and district from three server-loaded lists plus a typed
 * detail address, then posts the choice and returns it to the caller as intent extras. onCreate
 * calls initView, which wires the views, starts the province load and prefills labels and ids from
 * the launching intent's extras. Tapping a header row toggles its list; the city and district
 * lists are fetched on demand with the id picked one level up, and each item click stores that
 * item's name and id in fields. Confirm validates the labels, submits the ids and returns all
 * seven extras, while back and the left button return them all empty. Province, City and Area are
 * name-id holders, each shown by its own adapter.
 */
package com.bralevo.broker.activity.NotUsedNow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.bean.Address;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择家庭住址
 */
public class InfoChooseAddressActivity extends UIFragmentActivity implements
        View.OnClickListener{

    private TextView title_text;
    private Button left_button;
    private Button rightbutton;
    private LinearLayout address_linear_city;
    private LinearLayout address_linear_qu;
    private TextView city_text;
    private TextView pro_text;
    private TextView area_text;
    private ListView listview_area;
    private ListView listview_city;
    private ListView listview_pro;
    private ProAdapter adapter;
    /**
     * Latest province list from getProvince; it is replaced on each load, never appended to.
     */
    private ArrayList<Province> list = null;
    private Animation animation_enter;
    private Animation animation_exit;
    private CityAdapter adapter_city;
    private ArrayList<City> listCity = null;
    private AreaAdapter adapter_area;
    /**
     * Filled by both getCityy and getQu, so it holds whichever of the two loaded last.
     */
    private ArrayList<Area> listArea = null;
    private EditText add_course_address_edit;
    /**
     * proId, cityId and areaId are the ids sent by submit and returned as extras; they are set
     * either by item clicks or by the caller's prefill.
     */
    private String proId;
    private Bundle bundle;
    private String areaId;
    private String cityId;
    /**
     * proStr, cityStr and areaStr are the picked names used only to build the cached Address after
     * a successful submit; they are separate from the labels, which are what validation and the
     * result extras read.
     */
    private String proStr;
    private String cityStr;
    private String areaStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_info_chooseaddress);
        initView();
    }

    private void initView() {
        // Null when the activity was started without extras; every prefill check below tests for
        // that first.
        bundle = getIntent().getExtras();
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("家庭住址");
        rightbutton=(Button)findViewById(R.id.title_right_btn);
        rightbutton.setText("确定");
        rightbutton.setVisibility(View.VISIBLE);

        listview_pro = (ListView) findViewById(R.id.listview_pro);
        listview_city = (ListView) findViewById(R.id.listview_city);
        listview_area = (ListView) findViewById(R.id.listview_area);
        adapter = new ProAdapter(this);
        listview_pro.setAdapter(adapter);

        adapter_city = new CityAdapter(this);
        listview_city.setAdapter(adapter_city);

        adapter_area = new AreaAdapter(this);
        listview_area.setAdapter(adapter_area);

        pro_text = (TextView) findViewById(R.id.pro_text);
        city_text = (TextView) findViewById(R.id.city_text);
        area_text = (TextView) findViewById(R.id.qu_text);
        add_course_address_edit=(EditText)findViewById(R.id.add_course_address_edit);

        findViewById(R.id.address_linear_pro).setOnClickListener(this);
        address_linear_city = (LinearLayout) findViewById(R.id.address_linear_city);
        address_linear_city.setOnClickListener(this);
        address_linear_qu = (LinearLayout) findViewById(R.id.address_linear_qu);
        address_linear_qu.setOnClickListener(this);
        findViewById(R.id.choose_address_linear).setOnClickListener(this);

        left_button.setOnClickListener(this);
        rightbutton.setOnClickListener(this);

        // The one enter and one exit animation are shared by all three lists.
        animation_enter = AnimationUtils.loadAnimation(this, R.anim.middle_in);
        animation_exit = AnimationUtils.loadAnimation(this, R.anim.middle_out);

        listview_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A new province resets the city and district labels to their placeholders, which
                // makes both count as unchosen for validation; only the labels are reset, while
                // cityStr, cityId, areaStr and areaId keep their values until those lists are
                // picked again.
                city_text.setText("选择市");
                area_text.setText("选择区");
                Province pro = (Province) parent.getAdapter().getItem(position);
                pro_text.setText(pro.getName());
                //直辖市直接作为市
                if(StringUtils.isZhixs(pro.getName())){
                    cityStr=pro.getName();
                    cityId = pro.getId();
                    city_text.setText(pro.getName());
                }
                proStr=pro.getName();
                proId = pro.getId();
                // The list closes without the exit animation after a pick.
                listview_pro.setVisibility(View.GONE);

            }
        });
        listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A new city makes any earlier district label stale, so it goes back to its
                // placeholder.
                area_text.setText("选择区");
                City pro = (City) parent.getAdapter().getItem(position);
                city_text.setText(pro.getName());
                cityStr=pro.getName();
                cityId = pro.getId();
                listview_city.setVisibility(View.GONE);

            }
        });
        listview_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Items here are Area objects whether getQu or getCityy filled the adapter, so
                // this cast holds in both cases.
                Area pro = (Area) parent.getAdapter().getItem(position);
                area_text.setText(pro.getName());
                areaStr=pro.getName();
                areaId = pro.getId();
                listview_area.setVisibility(View.GONE);

            }
        });
        // The province request runs asynchronously; the prefill below does not wait for it or
        // depend on the loaded list.
        getProvince();

        // Each extra is applied only when present and non-empty per StringUtils.isEmpty. Names go
        // to both the label and the name field, while ids go only to fields, so a caller passing
        // back an earlier result lets confirm succeed without reopening any list.
        if(bundle!=null && bundle.containsKey("address") && !StringUtils.isEmpty(bundle.getString("address"))){
            add_course_address_edit.setText(bundle.getString("address"));
            StringUtils.setSelectionEnd(bundle.getString("address"), add_course_address_edit);
        }

        if(bundle!=null && bundle.containsKey("province") && !StringUtils.isEmpty(bundle.getString("province"))){
            pro_text.setText(bundle.getString("province"));
            proStr = bundle.getString("province");
        }
        if(bundle!=null && bundle.containsKey("city") && !StringUtils.isEmpty(bundle.getString("city"))){
            city_text.setText(bundle.getString("city"));
            cityStr = bundle.getString("city");
        }
        if(bundle!=null && bundle.containsKey("area") && !StringUtils.isEmpty(bundle.getString("area"))){
            area_text.setText(bundle.getString("area"));
            areaStr = bundle.getString("area");
        }
        if(bundle!=null && bundle.containsKey("proId") && !StringUtils.isEmpty(bundle.getString("proId"))){
            proId = bundle.getString("proId");
        }
        if(bundle!=null && bundle.containsKey("cityId") && !StringUtils.isEmpty(bundle.getString("cityId"))){
            cityId = bundle.getString("cityId");
        }
        if(bundle!=null && bundle.containsKey("areaId") && !StringUtils.isEmpty(bundle.getString("areaId"))){
            areaId = bundle.getString("areaId");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled. The result is RESULT_OK with all seven
        // extras set to empty strings, not RESULT_CANCELED, so the caller must treat empty values
        // as no choice.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = getIntent();
            intent.putExtra("province", "");
            intent.putExtra("city", "");
            intent.putExtra("area", "");
            intent.putExtra("address", "");
            intent.putExtra("proId", "");
            intent.putExtra("cityId", "");
            intent.putExtra("areaId", "");
            setResult(RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
            return true;
        } else {
            // Any other key goes to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onClick(View v) {
        // The launching intent is reused as the result intent; both branches that set a result
        // overwrite all seven keys, so no prefill value leaks back.
        Intent intent = getIntent();
        switch (v.getId()) {
            // A tap on the background container closes all three lists, with no animation.
            case R.id.choose_address_linear:
                listview_pro.setVisibility(View.GONE);
                listview_city.setVisibility(View.GONE);
                listview_area.setVisibility(View.GONE);
                break;
            case R.id.address_linear_pro:

                // Opening the province list plays the enter animation and closes the other two
                // lists; tapping again closes it with the exit animation.
                if (listview_pro.getVisibility() == View.GONE) {
                    listview_pro.setVisibility(View.VISIBLE);
                    listview_pro.startAnimation(animation_enter);
                    listview_city.setVisibility(View.GONE);
                    listview_area.setVisibility(View.GONE);
                } else {
                    listview_pro.setVisibility(View.GONE);
                    listview_pro.startAnimation(animation_exit);
                }

                break;
            case R.id.address_linear_city:
                // The city list opens only when a province label is set and the list is hidden; in
                // every other case the else branch closes it. The list becomes visible only after
                // getCity succeeds, not here.
                if (!pro_text.getText().equals("选择省") && listview_city.getVisibility() == View.GONE) {
                    listview_pro.setVisibility(View.GONE);
                    listview_area.setVisibility(View.GONE);
                    if(StringUtils.isZhixs(pro_text.getText().toString())){
                        showToast("请选择区");
                    }else{
                        getCity();
                    }
                } else {
                    listview_city.setVisibility(View.GONE);
                    listview_city.startAnimation(animation_exit);
                }

                break;
            case R.id.address_linear_qu:
                // Opens the district list only once the city label is set. If the city name passes
                // isZhixs, getCityy loads the province's children as districts; otherwise getQu
                // loads districts by cityId.
                if (!city_text.getText().equals("选择市") && listview_area.getVisibility() == View.GONE ) {

                    listview_pro.setVisibility(View.GONE);
                    listview_city.setVisibility(View.GONE);

                    if(StringUtils.isZhixs(city_text.getText().toString())){
                        getCityy();
                    }else{
                        getQu();
                    }
                } else {
                    listview_area.setVisibility(View.GONE);
                    listview_area.startAnimation(animation_exit);
                }
                break;

            // Same result as the back key: RESULT_OK with every extra empty.
            case R.id.left_button:
                intent.putExtra("province", "");
                intent.putExtra("city", "");
                intent.putExtra("area", "");
                intent.putExtra("address", "");
                intent.putExtra("proId", "");
                intent.putExtra("cityId", "");
                intent.putExtra("areaId", "");
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_btn:
                hideSoftInput();
                // Validation works on trimmed label text and stops at the first failing check, in
                // order province, city, district, detail text, emoji. Example: a province picked
                // but city still at its placeholder shows 请选择市 and nothing is sent.
                String province=pro_text.getText().toString().trim();
                String city=city_text.getText().toString().trim();
                String area=area_text.getText().toString().trim();
                String address=add_course_address_edit.getText().toString().trim();

                if(province.equals("选择省")){
                    showToast("请选择省");
                    break;
                }
                if(city.equals("选择市")){
                    showToast("请选择市");
                    break;
                }
                if(area.equals("选择区")){
                    showToast("请选择区");
                    break;
                }
                if(StringUtils.isEmpty(address)){
                    showToast("请输入详细地址");
                    break;
                }
                if (StringUtils.containsEmoji(address)) {
                    showToast("请输入正确的详细地址");
                    break;
                }
                // The request is not awaited: the result is set and the activity finishes right
                // away, so the server's toast, the cached Address update or the login redirect
                // happen after the screen closes. Names in the extras come from the labels, ids
                // from the fields.
                submit(proId, cityId, areaId, address);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("area", area);
                intent.putExtra("address", address);
                intent.putExtra("proId", proId);
                intent.putExtra("cityId", cityId);
                intent.putExtra("areaId", areaId);
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();

            // The confirm case has no break and runs into this default, which only breaks.
            default:
                break;
        }

    }
    //获取省
    private void getProvince() {
        RequestParams params=new RequestParams();
        // No progress dialog is shown for this first load. Each JSON object becomes a Province
        // from its name and id, and optString yields an empty string for a missing key. onFail is
        // empty, so after a failure the province list stays empty.
        HttpUtil.startHttpList(mContext, HttpUtil.URL+"public2_1_0/provinceList", params, new HttpUtil.HttpListCallBack() {

            @Override
            public void onOk(JSONArray array) {
                list = new ArrayList<Province>();
                for (int i = 0; i < array.length(); i++) {
                    Province open = new Province();
                    JSONObject json = array.optJSONObject(i);
                    open.setName(json.optString("name"));
                    open.setId(json.optString("id"));
                    list.add(open);
                }
                adapter.setList(list);
            }
            @Override
            public void onFail() {

            }
        });
    }
    //获取市
    private void getCity() {
        // The dialog is dismissed on both success and failure; on failure the city list stays
        // hidden and the header can be tapped again to retry.
        DialogUtil.showProgressDialog(InfoChooseAddressActivity.this);
        RequestParams params=new RequestParams();
        // Sends the id stored by a province click or the prefill.
        params.put("provinceID", proId);
        HttpUtil.startHttpList(mContext, HttpUtil.URL+"public2_1_0/cityList", params, new HttpUtil.HttpListCallBack() {

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onOk(JSONArray array) {
                listCity = new ArrayList<City>();
                for (int i = 0; i < array.length(); i++) {
                    City open = new City();
                    JSONObject json = array.optJSONObject(i);
                    open.setName(json.optString("name"));
                    open.setId(json.optString("id"));
                    listCity.add(open);
                }
                // The list is shown only after the adapter has its new data, with the enter
                // animation.
                adapter_city.setList(listCity);
                DialogUtil.dismissDialog();
                listview_city.setVisibility(View.VISIBLE);
                listview_city.startAnimation(animation_enter);
            }
        });
    }
    //获取市(如果选择的是直辖市)
    private void getCityy() {
        // Same cityList request and provinceID as getCity, but the rows are built as Area items
        // and shown in the district list, so for a province that passes isZhixs its children are
        // chosen as districts.
        DialogUtil.showProgressDialog(InfoChooseAddressActivity.this);
        RequestParams params=new RequestParams();
        params.put("provinceID", proId);
        HttpUtil.startHttpList(mContext, HttpUtil.URL+"public2_1_0/cityList", params, new HttpUtil.HttpListCallBack() {

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onOk(JSONArray array) {
                listArea = new ArrayList<Area>();
                for (int i = 0; i < array.length(); i++) {
                    Area open = new Area();
                    JSONObject json = array.optJSONObject(i);
                    open.setName(json.optString("name"));
                    open.setId(json.optString("id"));
                    listArea.add(open);
                }
                // Reuses the district adapter and list, so the district click handler stores these
                // as areaStr and areaId.
                adapter_area.setList(listArea);
                DialogUtil.dismissDialog();
                listview_area.setVisibility(View.VISIBLE);
                listview_area.startAnimation(animation_enter);
            }
        });
    }
    //获得区
    private void getQu() {
        // Loads districts for the stored cityId; the dialog is dismissed whether the call succeeds
        // or fails.
        DialogUtil.showProgressDialog(InfoChooseAddressActivity.this);
        RequestParams params=new RequestParams();
        params.put("cityID", cityId);
        HttpUtil.startHttpList(mContext, HttpUtil.URL+"public2_1_0/areaList", params, new HttpUtil.HttpListCallBack() {

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onOk(JSONArray array) {
                // Replaced on every load, so districts of a previously picked city never mix in.
                listArea = new ArrayList<Area>();
                for (int i = 0; i < array.length(); i++) {
                    Area open = new Area();
                    JSONObject json = array.optJSONObject(i);
                    open.setName(json.optString("name"));
                    open.setId(json.optString("id"));
                    listArea.add(open);
                }
                adapter_area.setList(listArea);
                DialogUtil.dismissDialog();
                listview_area.setVisibility(View.VISIBLE);
                listview_area.startAnimation(animation_enter);

            }
        });
    }
    //提交地址
    private void submit(String proId,String cityId,String areaId,final String address){


        // Sends only ids for the three levels, under the keys province, city and district, plus
        // the trimmed detail text.
        RequestParams params=new RequestParams();
        params.put("province", proId);
        params.put("city", cityId);
        params.put("district", areaId);
        params.put("address", address);
        HttpUtil.startHttp(InfoChooseAddressActivity.this, HttpUtil.URL+"parent2_1_0/updateAddress", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                // Code "0" is success, "-999" leads to the login screen, and any other code shows
                // the server's msg.
                String code=obj.optString("code");
                String msg=obj.optString("msg");
                if(code.equals("0")){
                    // The cached address joins the names picked from the lists with the detail
                    // text. These names come from the item-click handlers or the caller's prefill,
                    // not from the labels.
                    app.setAddress(new Address(proStr+cityStr+areaStr+address));
                    showToast(msg);
                } else if (code.equals("-999")) {
                    //跳转登录
                    Intent login=new Intent(InfoChooseAddressActivity.this,LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
            }

            // Failure shows nothing; by then the activity has usually already finished.
            @Override
            public void onFail() {

            }
        });


    }

    /**
     * Plain name and id pair for one province row; City and Area below have the same shape, and
     * separate types keep each adapter and click-handler cast distinct.
     */
    class Province {
        String name;
        String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


    }

    class City {
        String name;
        String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


    }

    class Area {
        String name;
        String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }



    }



    /**
     * Renders each province name with the view-holder pattern: a row is inflated from
     * adapter_province once, its TextView is cached in the tag, and recycled rows reuse it. myList
     * and context come from ListItemAdapter.
     */
    class ProAdapter extends ListItemAdapter<Province> {

        public ProAdapter(Context context) {
            super(context);

        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Null until one of the two branches below fills it from a fresh inflate or from the
            // recycled row's tag.
            Holder holder = null;

            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context,
                        R.layout.adapter_province, null);
                holder.province_text = (TextView) convertView
                        .findViewById(R.id.province_text);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            Province dis = myList.get(position);
            // The text is set only for a non-empty name.
            if (!StringUtils.isEmpty(dis.getName())) {
                holder.province_text.setText(dis.getName());
            }

            return convertView;
        }

        class Holder {
            TextView province_text;
        }
    }

    /**
     * Same view-holder scheme as ProAdapter, using adapter_city and its city_text view.
     */
    class CityAdapter extends ListItemAdapter<City> {

        public CityAdapter(Context context) {
            super(context);

        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            Holder holder = null;

            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context,
                        R.layout.adapter_city, null);
                holder.city_text = (TextView) convertView
                        .findViewById(R.id.city_text);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            // Index into the list last passed to setList by getCity.
            City dis = myList.get(position);
            if (!StringUtils.isEmpty(dis.getName())) {
                holder.city_text.setText(dis.getName());
            }

            return convertView;
        }

        class Holder {
            TextView city_text;
        }
    }

    /**
     * Same view-holder scheme, using adapter_area; it shows both real districts from getQu and the
     * province children loaded by getCityy.
     */
    class AreaAdapter extends ListItemAdapter<Area> {

        public AreaAdapter(Context context) {

            super(context);

        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            Holder holder = null;

            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context,
                        R.layout.adapter_area, null);
                holder.area_text = (TextView) convertView
                        .findViewById(R.id.area_text);

                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            // Rows come from listArea as last set by getQu or getCityy.
            Area dis = myList.get(position);
            if (!StringUtils.isEmpty(dis.getName())) {
                holder.area_text.setText(dis.getName());
            }


            return convertView;
        }

        class Holder {
            TextView area_text;
        }
    }

}
