/*
 * Runs a three-step region pick: show() fetches the province list, a tapped province fetches its
 * cities, a tapped city fetches its counties, and a tapped county ends the pick through finish().
 * Every fetch goes through load(), which turns the JSON rows into Province, City or County objects
 * and hands them to showList(). showList() fills the shared list view and marks the tab of the
 * level shown. The picked province and city stay in fields until finish() passes them, with the
 * county, to the listener and closes the dialog.
 */
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

/**
 * Bottom sheet that picks province, city and county in turn from the server's region lists
 * (public2_1_0/provinceList, cityList, areaList) and reports them to the listener. A level whose
 * list comes back empty ends the pick there. There are no street lists, so the street is null.
 */
public class BottomDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Level codes. Each is both the index of its tab in tabs and, in load(), the choice of which
     * model class a reply row becomes.
     */
    private static final int PROVINCE = 0, CITY = 1, COUNTY = 2;

    private final TextView[] tabs = new TextView[3];
    private final ArrayAdapter<String> adapter;
    /**
     * Model objects of the list now shown, in the same order as the adapter's names, so a tapped
     * position maps to its Province, City or County.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Null until the first province reply. After that it is kept, so later show() calls and the
     * province tab reuse it without a new request.
     */
    private List<Province> provinces;
    private Province province;
    /**
     * Cleared whenever a new province is picked, so finish() never reports a city of an earlier
     * province.
     */
    private City city;
    private OnAddressSelectedListener listener;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_address_picker);
        tabs[PROVINCE] = (TextView) findViewById(R.id.address_tab_province);
        tabs[CITY] = (TextView) findViewById(R.id.address_tab_city);
        tabs[COUNTY] = (TextView) findViewById(R.id.address_tab_county);
        tabs[PROVINCE].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reshows the cached provinces. It does nothing while they have not arrived, since
                // showList() ignores null.
                showList(PROVINCE, provinces);
            }
        });
        // Rows show only names; the objects behind them live in items.
        adapter = new ArrayAdapter<>(context, R.layout.item_address_picker, R.id.address_item_name);
        ListView list = (ListView) findViewById(R.id.address_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Only the first show() requests anything. Reopening the dialog keeps whatever list was
        // last shown.
        if (provinces == null) {
            load("public2_1_0/provinceList", "", "", PROVINCE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so position indexes items directly.
        Object item = items.get(position);
        if (item instanceof Province) {
            province = (Province) item;
            city = null;
            // The picked name goes on its own tab, and 请选择 goes on the next level's tab until that
            // level is picked.
            tabs[PROVINCE].setText(province.name);
            tabs[CITY].setText("请选择");
            tabs[COUNTY].setText("");
            // The city request sends the province id as provinceID, e.g. id 13 gives
            // provinceID=13.
            load("public2_1_0/cityList", "provinceID", String.valueOf(province.id), CITY);
        } else if (item instanceof City) {
            city = (City) item;
            tabs[CITY].setText(city.name);
            tabs[COUNTY].setText("请选择");
            load("public2_1_0/areaList", "cityID", String.valueOf(city.id), COUNTY);
        } else {
            // Only counties reach this branch, as items only ever holds the three model types.
            finish((County) item);
        }
    }

    private void finish(County county) {
        // Without a listener the pick is dropped, but the dialog still closes.
        if (listener != null) {
            // The street is always null. A null county means the city or county reply came back
            // empty.
            listener.onAddressSelected(province, city, county, null);
        }
        dismiss();
    }

    /**
     * An empty key sends no parameter, as for the province list. target picks both the model class
     * and the level shown.
     */
    private void load(String path, String key, String value, final int target) {
        RequestParams params = new RequestParams();
        if (!key.isEmpty()) {
            params.put(key, value);
        }
        HttpUtil.startHttpList(getContext(), HttpUtil.URL + path, params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray array) {
                List<Object> found = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    // Every row of one reply becomes the same class, chosen by target. A missing
                    // id or name gives 0 or an empty string through optInt and optString.
                    Object item = target == PROVINCE ? new Province() : target == CITY ? new City() : new County();
                    int id = json.optInt("id");
                    String name = json.optString("name");
                    if (item instanceof Province) {
                        ((Province) item).id = id;
                        ((Province) item).name = name;
                    } else if (item instanceof City) {
                        ((City) item).id = id;
                        ((City) item).name = name;
                    } else {
                        ((County) item).id = id;
                        ((County) item).name = name;
                    }
                    found.add(item);
                }
                // Only the province reply is cached, as a typed copy of found.
                if (target == PROVINCE) {
                    provinces = new ArrayList<>();
                    for (Object o : found) {
                        provinces.add((Province) o);
                    }
                }
                // An empty city or county reply finishes the pick at the level above. An empty
                // province reply still goes to showList and shows an empty list. Example: a
                // province with no cities calls finish(null), reporting the province with city and
                // county null.
                if (found.isEmpty() && target != PROVINCE) {
                    finish(null);
                } else {
                    showList(target, found);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void showList(int target, List<?> list) {
        // Null arrives only as the province cache before its reply.
        if (list == null) {
            return;
        }
        // items and the adapter are refilled together from one list, so their positions keep
        // matching.
        items.clear();
        items.addAll(list);
        adapter.clear();
        for (Object o : list) {
            adapter.add(o instanceof Province ? ((Province) o).name : o instanceof City ? ((City) o).name : ((County) o).name);
        }
        // Exactly one tab is selected: the one whose index equals target.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == target);
        }
    }
}
