/*
 * Lets the user pick a city and hands it back to the caller as "city" and "cityId" extras on the
 * launching intent, with RESULT_OK. getTestDatas parses a raw JSON resource to build the lists:
 * the letter groups fill the indexed list, the "热门" group fills the hot-city grid, and a second
 * parse of the letter groups is the search source. The located city is only read, from the
 * "LatLongitude" preferences. The nearby city comes from the "nearCity" preferences, which are
 * rewritten on every list or grid pick. Search swaps the list adapter's data for the matches, and
 * the clear button restores the full list when isNull shows a search replaced it.
 */
package com.bralevo.broker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bralevo.broker.adapter.CommonAdapter;
import com.bralevo.broker.adapter.CommonViewHolder;
import com.bralevo.broker.adapter.MyLetterAdapter;
import com.bralevo.broker.bean.TestData;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.LetterListView;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.HttpUtil.HttpCallBack;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市
 */
public class CityActivity extends UIFragmentActivity implements
		OnClickListener, OnEditorActionListener {
	private LetterListView letterListView;
	private MyLetterAdapter adapter;
	private CommonAdapter<TestData> commonAdapter;
	private EditText city_search_edit;
	private ImageButton city_search_clear_img;
	/**
	 * True while the list shows the full city set and false once a successful search has replaced
	 * it; the clear button checks it to decide whether to rebuild.
	 */
	private boolean isNull=true;

	private ArrayList<TestData> cityList;
	/**
	 * Parsed separately from cityList and never given to the adapter, so searches always filter
	 * the complete set.
	 */
	private ArrayList<TestData> allCityList;
	private ArrayList<TestData> hotList;
	private TextView title_text;
	// 左侧按钮
	private Button left_button;
	private TextView text_city;
	private String LoCityName;// 定位城市名称
	private String LoCityId;// 定位城市ID
	private String nearCityName;// 附近城市名称
	private String nearCityId;// 附近城市ID

	// 缓存
	private SharedPreferences sp;
	private Editor edit;

	private ArrayList<String> sortKeys;
	/**
	 * hotKeys names the one JSON group holding hot cities. strkeys lists the letter groups to
	 * read, in display order. I, O, U and V are absent, so groups under those letters are never
	 * read.
	 */
	String[] hotKeys = { "热门" };
	String[] strkeys = { "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L",
			"M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z" };
	private String cityId;
	private String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_city);
		initView();
		// 附近
		sp = getSharedPreferences("nearCity", Activity.MODE_PRIVATE);
		// The two item listeners and getCityId's callback all write through this one editor, so it
		// must exist before any click can arrive.
		edit = sp.edit();
		// These defaults apply until a pick has been cached.
		nearCityName = sp.getString("cityName", "深圳");
		nearCityId = sp.getString("cityId", "77175c70e297441bb3f293eae761b319");
		// 附近结束
		letterListView = (LetterListView) findViewById(R.id.letterListView);
		// 初始化城市和热门城市
		cityList = getTestDatas(strkeys);
		hotList = getTestDatas(hotKeys);
		allCityList = getTestDatas(strkeys);
		sortKeys = new ArrayList<String>();
		// One key per city, in the same order as cityList, passed to setLetter together with the
		// list.
		for (TestData city : cityList) {
			sortKeys.add(city.getSortKey());
		}
		// 设置热门城市和字母头（通过id区分是热门还是字母头）
		letterListView.setLetter(R.id.alpha, R.id.alpha, sortKeys);
		// 用户缓存的附近传入，自己定位的附近需要设置新的监听
		letterListView.setNearCityText(nearCityName, null);
		// Returns the cached nearby city as it is and writes nothing back to the cache.
		letterListView.setNearOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				intent.putExtra("city", nearCityName);
				intent.putExtra("cityId", nearCityId);
				setResult(RESULT_OK, intent);
				AppManager.getAppManager().finishActivity();
			}
		});

		commonAdapter = new CommonAdapter<TestData>(this,
				R.layout.hot_city_item, hotList) {
			@Override
			public void convert(CommonViewHolder holder, TestData testData) {
				holder.setText(R.id.hot_city_item_txt, testData.getName());
			}
		};
		letterListView.setGridAdapter(commonAdapter);

		adapter = new MyLetterAdapter(this);
		letterListView.setAdapter(adapter);
		adapter.setList(cityList);
		letterListView.setOnItemClickListener(new LetterListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The name is read from the clicked row's view rather than from cityList by
				// position, so it stays right after a search has swapped the adapter's data.
				TextView tvname = (TextView) v.findViewById(R.id.name);
				Intent intent = getIntent();
				cityName = (String) tvname.getText();
				cityId = getCityId(cityName);
				intent.putExtra("city", tvname.getText());
				intent.putExtra("cityId", cityId);
				// 缓存附近城市
				edit.putString("cityName", cityName);
				edit.putString("cityId", cityId);
				edit.commit();
				// 缓存结束
				setResult(RESULT_OK, intent);
				AppManager.getAppManager().finishActivity();
			}
		});
		letterListView.setGridOnItemClickListener(new LetterListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = getIntent();
				// Grid picks take the name from the hot-city adapter by position, then cache and
				// return it the same way list picks do.
				cityName = commonAdapter.getItem(position).getName();
				cityId = getCityId(cityName);
				intent.putExtra("city", cityName);
				intent.putExtra("cityId", cityId);
				// 缓存附近城市
				edit.putString("cityName", cityName);
				edit.putString("cityId", cityId);
				edit.commit();
				// 缓存结束
				setResult(RESULT_OK, intent);
				AppManager.getAppManager().finishActivity();
			}
		});

	}

	private String getCityId(String cityName) {
		RequestParams params = new RequestParams();
		params.put("cityName", cityName);
		// The request runs asynchronously: the method returns cityId as it stands before the answer
		// (the result intent keeps that, and the home tab looks an empty id up itself). When the
		// code is "0", onOk keeps the answered id and caches it as the nearby city's.
		HttpUtil.startHttp(mContext, HttpUtil.URL
				+ "public2_1_0/getIDByCityName", params,
				new HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						// Only code "0" counts as success; any other code is ignored, and so is
						// msg.
						if (code.equals("0")) {
							JSONObject object = obj.optJSONObject("data");
							try {
								// When "data" is absent, object is null and this line throws; the
								// catch below prints it and cityId stays as it was.
								cityId = object.optString("cityid");
								edit.putString("cityId", cityId).commit();
							} catch (Exception e) {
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

	private void initView() {
		// The located city is only read here; tapping its row returns it without caching it as the
		// nearby city.
		SharedPreferences settings = getSharedPreferences("LatLongitude", Context.MODE_PRIVATE);
		LoCityName = settings.getString("cityName", "深圳");// 获取缓存的定位城市并显示
		LoCityId = settings.getString("cityId", "77175c70e297441bb3f293eae761b319");// 获取缓存的定位城市ID
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		// 设置标题
		title_text.setText("选择城市");
		text_city = (TextView) findViewById(R.id.text_city);
		text_city.setText(LoCityName);
		findViewById(R.id.city_linear).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = getIntent();
						intent.putExtra("city", LoCityName);
						intent.putExtra("cityId", LoCityId);
						setResult(RESULT_OK, intent);
						AppManager.getAppManager().finishActivity();
					}
				});
		left_button.setOnClickListener(this);
		city_search_edit = (EditText) findViewById(R.id.city_search_edit);
		city_search_edit.setOnEditorActionListener(this);
		findViewById(R.id.city_search_img).setOnClickListener(this);
		city_search_clear_img = (ImageButton) findViewById(R.id.city_search_clear_img);
		city_search_clear_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.city_search_img:
			searchCity();
			break;
		case R.id.city_search_clear_img:
			city_search_clear_img.setVisibility(View.GONE);
			city_search_edit.setText("");
			// Rebuilds only after a search has replaced the list. It reparses the resource and
			// calls reAddView, the counterpart of the removeView call in searchCity.
			if (!isNull){
				adapter.clearAll();
				ArrayList<TestData> list = getTestDatas(strkeys);
				letterListView.reAddView();
				adapter.setList(list);
				isNull=true;
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Reads the whole resource, decodes it as UTF-8 and expects a top-level "City" array. For each
	 * object in that array, each key in the order given, every entry's "name" and "key" are
	 * appended. For example, {"A","B"} yields the first object's A entries, then its B entries. A
	 * missing key throws a JSONException that is caught, so the list keeps whatever was parsed
	 * before it.
	 */
	public ArrayList<TestData> getTestDatas(String[] strkeys) {
		ArrayList<TestData> list = new ArrayList<TestData>();

		try {
			InputStream inputStream = getResources().openRawResource(R.raw.allcity);

			// The buffer is sized by available() and filled with a single read call.
			byte[] b = new byte[inputStream.available()];
			inputStream.read(b);
			String s = new String(b, "UTF-8");
			JSONObject json = new JSONObject(s);
			JSONArray cityarray = json.getJSONArray("City");
			for (int j = 0; j < cityarray.length(); j++) {
				JSONObject citys = cityarray.getJSONObject(j);

				for (int i = 0; i < strkeys.length; i++) {
					JSONArray cityjson = citys.getJSONArray(strkeys[i]);
					for (int k = 0; k < cityjson.length(); k++) {
						TestData tmp = new TestData();
						JSONObject temp = cityjson.getJSONObject(k);
						String strname = temp.getString("name");
						String strkey = temp.getString("key");
						tmp.setName(strname);
						tmp.setKey(strkey);
						list.add(tmp);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK with an empty "city" extra instead of cancelling. Returning true
		// stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = getIntent();
			intent.putExtra("city", "");
			setResult(RESULT_OK, intent);
			AppManager.getAppManager().finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action starts a search, but true is returned for every action, so all of
		// them are consumed.
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				searchCity();
			 break;
		}
		return true;
	}
	public void searchCity(){
		String content = city_search_edit.getText().toString().trim();
		// The whole trimmed input must consist of ASCII letters, digits, underscores or CJK
		// characters in this range. "深圳" passes, while "深圳 " is trimmed first and "深圳!" is
		// rejected.
		String regEx = "[a-zA-Z0-9_\u4e00-\u9fa5]*";
		if(StringUtils.isEmpty(content)){
			showToast("请输入搜索关键字");
			return;
		}
		// The clear button appears for any non-empty input, even input that the check below then
		// rejects.
		city_search_clear_img.setVisibility(View.VISIBLE);
		if(StringUtils.containsEmoji(regEx) || !content.matches(regEx)){
			showToast("请不要输入特殊字符");
			return;
		}
		hideSoftInput();
		if (allCityList != null && !allCityList.isEmpty()) {// 所有城市
			ArrayList<TestData> tempList = new ArrayList<TestData>();
			for (TestData keys : allCityList) {
				// A plain case-sensitive substring test, so a single character matches every city
				// whose name contains it.
				if (keys.getName().contains(content)) {
					tempList.add(keys);
				}
			}
			if (tempList.isEmpty()){
				showToast("没找到该城市");
				// On no match the current list is left untouched. The flag is left as it was, so
				// clearing still rebuilds a list that an earlier search replaced.
			}else {
				// removeView is paired with the reAddView call in the clear branch, which undoes
				// it.
				isNull=false;
				adapter.clearAll();
				letterListView.removeView();
				adapter.setList(tempList);
			}
		}
	}
}
