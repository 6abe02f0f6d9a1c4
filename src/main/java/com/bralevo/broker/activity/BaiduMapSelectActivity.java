/*
 * Lets the user pick a customer address on a Baidu map and save it through the presenter. onCreate
 * initialises the SDK, then the map, geocoder and POI search, then reads the caller's extras. With
 * no stored coordinate it starts a location fix; otherwise it centres on the passed point. Map
 * taps (reverse geocode), keyword POI search in a paged popup, the region BottomDialog and
 * location fixes all write the same shared fields: province, cityStr, district, address, latitude
 * and longitude. saveAddress sends those fields, and saveSuccess hands them back to the caller
 * before finishing.
 */
package com.bralevo.broker.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bralevo.broker.MyApplication;
import com.bralevo.broker.bean.DemoImpressBean;
import com.bralevo.broker.communication_module.adapter.ListViewAdapter;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.mvp.contract.CustomerSettingContract;
import com.bralevo.broker.mvp.presenter.CustomerSettingPresenterImpl;
import com.bralevo.broker.mvp.request.CustomerAddressRequest;
import com.bralevo.broker.ui.dialog.StandardMutiBtnDialog;
import com.bralevo.broker.utils.BitmapLinUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;

import java.util.List;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public class BaiduMapSelectActivity extends UIFragmentActivity
		implements View.OnClickListener, OnAddressSelectedListener, CustomerSettingContract.CustomerSettingView,
		StandardMutiBtnDialog.ClickListener {
	public static int LONGITUDE_LATITUDE = 1;
	public static int LONGITUDE_LATITUDE_ADDRESS_SEARCH = 2;
	
	@BindView(R.id.title_textView)
	TextView mTitleTextView;
	@BindView(R.id.title_right_text)
	TextView mTitleRightText;
	@BindView(R.id.ed_select_map_search)
	EditText mEdSelectMapSearch;
	@BindView(R.id.tv_select_map_district)
	TextView mTvSelectMapDistrict;
	@BindView(R.id.ll_select_map_search_layout)
	LinearLayout mLlSelectMapSearchLayout;
	@BindView(R.id.select_map)
	MapView mMapView;
	@BindView(R.id.select_map_search)
	ImageView mSelectMapSearch;
	
	/**
	 * Comes from the launching intent and is passed unchanged into the save request.
	 */
	private String agentId;
	private String parentId;
	/**
	 * A value of 0.0 is read as "no coordinate yet", both by initViews (start locating) and by
	 * saveAddress (one of the "has a value" tests).
	 */
	private double latitude;
	private double longitude;
	private BaiduMap mBaiduMap;
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Holds the latest raw fix from the listener; onPause clears it.
	 */
	static BDLocation lastLocation = null;
	/**
	 * Once the first fix arrives, onResume stops restarting the location client.
	 */
	private boolean locationReceived = false;
	ProgressDialog progressDialog;
	private BottomDialog dialog;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * initViews overwrites these four with getStringExtra, which yields null when the caller
	 * omitted the extra, so they can be null rather than "".
	 */
	private String province = "";// 省
	private String cityStr = "";// 市
	private String district = "";// 区
	private String address = "";//地点
	private BaiduSDKReceiver mBaiduReceiver;
	private AlertDialog show;
	private CustomerSettingPresenterImpl mCustomerSettingPresenter;
	private StandardMutiBtnDialog mMutiBtnDialog;
	/**
	 * Set by onLoadMore and cleared after every POI result; it tells onGetPoiResult whether an
	 * empty page came from paging.
	 */
	private boolean isLoadMore = false;
	/**
	 * POI page number: a new search resets it to 0 and each pull-up adds 1.
	 */
	private int indexPage = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialised before the layout containing the MapView is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_bdmap_select);
		ButterKnife.bind(this);
		// initMapView must run before initViews, which uses mBaiduMap through showMap and popWin.
		initMapView();
		initViews();
		mCustomerSettingPresenter = new CustomerSettingPresenterImpl(this);
	}
	
	private void initViews() {
		mTitleTextView.setText("客户地址");
		mTitleRightText.setText("确定");
		Intent intent = getIntent();
		agentId = intent.getStringExtra("agentId");
		parentId = intent.getStringExtra("parentId");
		latitude = intent.getDoubleExtra("latitude", 0.0);
		longitude = intent.getDoubleExtra("longitude", 0.0);
		province = intent.getStringExtra("province");
		cityStr = intent.getStringExtra("city");
		district = intent.getStringExtra("district");
		address = intent.getStringExtra("address");
		// No stored coordinate, so locate the device: the dialog and client are built, then the
		// client is (re)started here.
		if (latitude == 0.0) {
			// Uses the NORMAL mode set in initMapView, with direction enabled and the default
			// location icon (null).
			mBaiduMap
					.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
			//若客户坐标为0：去定位获取地址
			showMapWithLocationClient();
			if (mLocClient != null) {
				mLocClient.stop();
				mLocClient.start();
			}
		} else {
			if (stringEnable(district)) {
				mTvSelectMapDistrict.setText(district);
			}
			if (stringEnable(address)) {
				mEdSelectMapSearch.setText(address);
			}
			// Centres the map on the stored point first; showMap then marks it and animates to
			// zoom 15.
			LatLng p = new LatLng(latitude, longitude);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
					new MapStatus.Builder()
					.target(p)
					.build()));
			showMap(latitude, longitude, address);
		}
		LogUtils.i("城市名字:" + cityStr);
		//注册广播
		IntentFilter iFilter = new IntentFilter();
		// These two SDK broadcast actions are shown as toasts by BaiduSDKReceiver; the receiver is
		// unregistered in onDestroy.
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mBaiduReceiver = new BaiduSDKReceiver();
		registerReceiver(mBaiduReceiver, iFilter);
	}
	
	/**
	 * Bound by ButterKnife to the four ids in the annotation, so no listeners are set by hand.
	 */
	@Override
	@OnClick({R.id.tv_select_map_district, R.id.select_map_search, R.id.left_button, R.id.title_right_text})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_select_map_district:
				// Created lazily and reused, so the dialog keeps its state between openings; picks
				// arrive in onAddressSelected.
				if (dialog == null) {
					dialog = new BottomDialog(this);
					dialog.setOnAddressSelectedListener(this);
				}
				dialog.show();
				break;
			case R.id.select_map_search:
				String query = mEdSelectMapSearch.getText().toString().trim();
				if (TextUtils.isEmpty(query) || TextUtils.equals("", query)) {
					showToast("请输入查询的地点名");
					return;
				}
				// Each search builds a fresh popup and adapter, so results from an earlier query
				// are dropped and paging restarts at page 0.
				getPopupWindow().showAsDropDown(mLlSelectMapSearchLayout);
				indexPage = 0;
				// A null city (no extra, no fix yet) is replaced by "" before being passed to the
				// search.
				if (TextUtils.isEmpty(cityStr)){
					cityStr = "";
				}
				// Results arrive asynchronously in poiListener.onGetPoiResult, which fills the
				// popup list.
				mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(cityStr).keyword(query).pageNum(indexPage));
				hideKeyboard();
				break;
			case R.id.left_button:
				// Back asks whether to save: confirm() saves and cancel() finishes without a
				// result.
				if (mMutiBtnDialog == null) {
					mMutiBtnDialog = new StandardMutiBtnDialog(this, 1,
							"是否需要保存？", null, null, this);
				}
				mMutiBtnDialog.show();
				break;
			case R.id.title_right_text:
				saveAddress();
				break;
		}
	}
	
	/**
	 * Sends whatever the shared fields hold. For example, if only a district was picked and
	 * latitude is still 0.0, the request still goes out, carrying coordinates 0.0/0.0.
	 */
	private void saveAddress() {
		//只要其中一个有值就传过去~~
		if (latitude != 0.0 || stringEnable(province) || stringEnable(cityStr) || stringEnable(district) || stringEnable(address)) {
			CustomerAddressRequest request = new CustomerAddressRequest();
			request.agentId = agentId;
			request.parentId = parentId;
			request.province = province;
			request.city = cityStr;
			request.district = district;
			request.address = address;
			request.latitude = latitude;
			request.longitude = longitude;
			// On success the presenter side is expected to reach saveSuccess, which is where the
			// activity finishes.
			mCustomerSettingPresenter.saveCustomerAddress(request);
		} else{
			showToast("请重新选择地址,并点击定位");
		}
	}
	
	/**
	 * Only the non-null levels overwrite fields. The coordinate and address are left as they were,
	 * so they may lie outside the newly chosen region. The street level is only logged.
	 */
	@Override
	public void onAddressSelected(Province province, City city, County county, Street street) {
		if (province != null) {
			this.province = province.name;
		}
		if (city != null) {
			cityStr = city.name;
		}
		if (county != null) {
			mTvSelectMapDistrict.setText(county.name);
			district = county.name;
		}
		String s = new StringBuilder()
				.append(province == null ? "" : province.name)
				.append(city == null ? "" : "\n" + city.name)
				.append(county == null ? "" : "\n" + county.name)
				.append(street == null ? "" : "\n" + street.name)
				.toString();
		LogUtils.d(s);
	}

	@Override
	public Context getContext() {
		return this;
	}
	
	@Override
	public void showProgressDialog(String msg) {
		DialogUtil.showProgressDialog_UnCancelable(this, msg);
	}
	
	@Override
	public void dismissProgressDialog() {
		DialogUtil.dismissDialog_UnCancelable();
	}
	
	@Override
	public void loadSuccess(List<List<DemoImpressBean>> lists) {
	
	}
	
	@Override
	public void loadFail(String msg) {
		showToast(msg);
	}
	
	@Override
	public void netError() {
	
	}
	
	@Override
	public void saveSuccess(String msg) {
		Intent intentAddress = getIntent();
		intentAddress.putExtra("latitude", latitude);
		intentAddress.putExtra("longitude", longitude);
		intentAddress.putExtra("province", province);
		intentAddress.putExtra("city", cityStr);
		intentAddress.putExtra("district", district);
		intentAddress.putExtra("address", address);
		setResult(RESULT_OK, intentAddress);
		showToast(msg);
		//保存成功就关闭页面
		AppManager.getAppManager().finishActivity();
	}

	/**
	 * Reverse-geocodes tapped points; its answers land in listener below.
	 */
	private GeoCoder mSearch;
	
	/**
	 * Hides the zoom buttons, sets zoom 15, hooks up map taps, and creates the GeoCoder and
	 * PoiSearch with their result listeners.
	 */
	private void initMapView() {
		mMapView.showZoomControls(false);
		mMapView.setLongClickable(true);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setOnMapClickListener(onMapClickListener);
		// 初始化
		mSearch = GeoCoder.newInstance();
		// 设置查询结果监听者
		mSearch.setOnGetGeoCodeResultListener(listener);
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
	}
	
	// Map find listener
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
		
		// Forward-geocode answers only report failure; a successful result changes nothing.
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(BaiduMapSelectActivity.this, "抱歉，未能找到结果..", Toast.LENGTH_LONG).show();
				return;
			}
		}
		
		// On failure all fields keep their old values, although the marker has already moved to
		// the tapped point.
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(BaiduMapSelectActivity.this, "抱歉，未能找到结果...", Toast.LENGTH_LONG).show();
				return;
			}
			// Province, city and district come from the structured detail; address and coordinates
			// come from the top-level result.
			ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
			if (addressDetail != null) {
				province = addressDetail.province;
				cityStr = addressDetail.city;
				district = addressDetail.district;
				mTvSelectMapDistrict.setText(district);
			}
			// Assigned even when the address detail is null.
			address = result.getAddress();
			mEdSelectMapSearch.setText(address);
			// The saved coordinate is the one returned by the geocoder, not the raw tap point.
			LatLng location = result.getLocation();
			if (location != null) {
				latitude = location.latitude;
				longitude = location.longitude;
			}
			LogUtils.i("onGetReverseGeoCodeResult" + result.getAddress());
		}
	};
	
	/**
	 * Uses its parameters, which shadow the fields of the same names; nothing is stored, it only
	 * marks and animates to zoom 15.
	 */
	private void showMap(double latitude, double longtitude, String address) {
		LatLng llA = new LatLng(latitude, longtitude);
		popWin(llA);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(llA, 15);
		mBaiduMap.animateMapStatus(u);
	}
	
	/**
	 * Builds the spinner and location client but does not start the client; initViews and onResume
	 * start it.
	 */
	private void showMapWithLocationClient() {
		progressDialog = new ProgressDialog(this);
		// Touches outside do not cancel, so only Back triggers the cancel listener, which closes
		// the whole activity.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在确定你的位置...");
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface arg0) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Log.d("map", "cancel retrieve location");
				AppManager.getAppManager().finishActivity();
			}
		});
		progressDialog.show();
		// Every fix is delivered to myListener.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Located coordinates come back in gcj02 and are converted to the map's coordinates before
		// they are stored and shown.
		option.setCoorType("gcj02");// 设置坐标类型:国测局坐标
		// "all" asks for address fields so BDLocation carries province, city, district and street
		// text.
		option.setAddrType("all");
		mLocClient.setLocOption(option);
	}
	
	/**
	 * Handles each fix the client delivers. The client is not stopped here, so later fixes keep
	 * overwriting the fields and re-centring until onPause.
	 */
	public class MyLocationListenner implements BDLocationListener {
		
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// Set before anything else so that onResume will not restart the client once a fix has
			// come in.
			locationReceived = true;
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			String province = location.getProvince();
			String city = location.getCity();
			String district = location.getDistrict();
			String address = location.getAddrStr();
			// Empty parts of a fix never erase values already held from the intent or earlier
			// fixes.
			if (!TextUtils.isEmpty(province) && !TextUtils.equals("", province)) {
				BaiduMapSelectActivity.this.province = province;
			}
			if (!TextUtils.isEmpty(city) && !TextUtils.equals("", city)) {
				BaiduMapSelectActivity.this.cityStr = city;
			}
			if (!TextUtils.isEmpty(district) && !TextUtils.equals("", district)) {
				BaiduMapSelectActivity.this.district = district;
				mTvSelectMapDistrict.setText(BaiduMapSelectActivity.this.district);
			}
			if (!TextUtils.isEmpty(address) && !TextUtils.equals("", address)) {
				BaiduMapSelectActivity.this.address = address;
			}
			// Shows the held address even when this fix had none, so the previous text stays
			// visible.
			mEdSelectMapSearch.setText(BaiduMapSelectActivity.this.address);
			// These raw values are logged below and then replaced by the converted coordinates.
			latitude = location.getLatitude();// 纬度
			longitude = location.getLongitude();// 经度
			StringBuilder sb = new StringBuilder();
			sb.append("定位信息: province=").append(province)
					.append("~~~ city=").append(city)
					.append("~~~district=" + district)
					.append("~~~address=" + address)
					.append("\n当前保存信息：rovince=").append(BaiduMapSelectActivity.this.province)
					.append("~~~ city=").append(BaiduMapSelectActivity.this.cityStr)
					.append("~~~district=" + BaiduMapSelectActivity.this.district)
					.append("~~~address=" + BaiduMapSelectActivity.this.address)
					.append("\n经纬度：latitude=").append(BaiduMapSelectActivity.this.latitude)
					.append("~~~longitude=").append(BaiduMapSelectActivity.this.longitude);
			LogUtils.i(sb.toString());
			lastLocation = location;
			// Removes all overlays before the new marker is added.
			mBaiduMap.clear();
			LatLng llA = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
			// Converts the COMMON (gcj02) point to the map's own coordinates for display and
			// storage.
			CoordinateConverter converter = new CoordinateConverter();
			converter.coord(llA);
			converter.from(CoordinateConverter.CoordType.COMMON);
			LatLng convertLatLng = converter.convert();
			latitude = convertLatLng.latitude;
			longitude = convertLatLng.longitude;
			popWin(convertLatLng);
			// Zooms closer (17) than showMap (15) after a device fix.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 17);
			mBaiduMap.animateMapStatus(u);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onPause() {
		try{
			if (mMapView != null){
				mMapView.onPause();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onPause();
		lastLocation = null;
	}
	
	@Override
	protected void onResume() {
		try{
			if (mMapView != null){
				mMapView.onResume();
			}
			if (mLocClient != null && !locationReceived) {
				mLocClient.start();
			}
			super.onResume();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		try{
			if (mLocClient != null) {
				mLocClient.stop();
			}
			mMapView.onDestroy();
		}catch (Exception e){
			e.printStackTrace();
		}
		unregisterReceiver(mBaiduReceiver);
		super.onDestroy();
	}
	
	/**
	 * A tap marks the point at once; fields and coordinates change only when the reverse-geocode
	 * answer arrives.
	 */
	private BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
		
		@Override
		public void onMapClick(LatLng point) {
			popWin(point);
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
		}
		
		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			// Returning true marks the POI tap as handled by this listener.
			popWin(poi.getPosition());
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(poi.getPosition()));
			return true;
		}
	};
	
	public class NotifyLister extends BDNotifyListener {
		
		@Override
		public void onNotify(BDLocation mlocation, float distance) {
		
		}
	}
	
	/**
	 * Searches POIs by city and keyword, one page at a time.
	 */
	private PoiSearch mPoiSearch;
	private List<PoiInfo> allPoi = null;
	private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
		
		@Override
		public void onGetPoiResult(PoiResult result) {
			// A non-empty page is appended to the adapter on the UI thread, so paging accumulates
			// rows.
			allPoi = result.getAllPoi();
			if (allPoi != null && allPoi.size() > 0) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mPopupListAddressAdapter.addList(allPoi);
						popupList.stopLoadMore();
					}
				});
			} else {
				// An empty page reached by pull-up clears the query and closes the popup. Every
				// empty result stops the spinner and shows a toast.
				if (isLoadMore){
					mEdSelectMapSearch.setText("");
					mPopupWindow.dismiss();
				}
				popupList.stopLoadMore();
				Toast.makeText(BaiduMapSelectActivity.this, "抱歉，未能找到结果.", Toast.LENGTH_LONG).show();
			}
			isLoadMore = false;
		}
		
		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
		
		}
		
		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
		
		}
	};
	
	/**
	 * Last point marked by popWin.
	 */
	private LatLng mLatLng = null; // 当前选中的点
	/**
	 * The single marker on the map; popWin removes it before adding the next.
	 */
	private Marker mMarker = null; // 标志位置
	private PopupWindow mPopupWindow = null; // 动态弹出搜索定位
	private XListView popupList = null; // 动态弹出搜索定位
	private PopupListAddressAdapter mPopupListAddressAdapter = null; // 动态弹出POI
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {

		}
		
		// Keeps existing rows and asks for the next page. It uses the current search text, so
		// editing the text between pages changes the keyword mid-list.
		@Override
		public void onLoadMore() {
			//上拉加载的话就不清空内容了~~继续往列表添加
			isLoadMore = true;
			indexPage = indexPage + 1;
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(cityStr).keyword(mEdSelectMapSearch.getText().toString().trim()).pageNum(indexPage));
		}
	};
	
	// 在地图上标记位置
	public void popWin(LatLng point) {
		// Keeps at most one marker: the previous one is removed, then a bitmap is rendered from
		// item_dingwei for the new one.
		mLatLng = point;
		if (mMarker != null) {
			mMarker.remove();
		}
		View view = View.inflate(mContext, R.layout.item_dingwei, null);
		Bitmap center_map = BitmapLinUtils.convertViewToBitmap(view);
		BitmapDescriptor bitmapdec = BitmapDescriptorFactory.fromBitmap(center_map);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmapdec);
		mMarker = (Marker) (mBaiduMap.addOverlay(option));
	}
	
	// 动态显示popupWindow
	private PopupWindow getPopupWindow() {
		// A new window is built on every call; mPopupWindow and popupList always point at the
		// latest one.
		mPopupWindow = new PopupWindow(getApplicationContext());
		View mMenuView = View.inflate(this, R.layout.popupwindow_address, null);
		popupList = (XListView) mMenuView.findViewById(R.id.clv_address);
		mPopupListAddressAdapter = new PopupListAddressAdapter(this);
		// Only pull-up loading is on, so onRefresh is never triggered.
		popupList.setPullLoadEnable(true);
		popupList.setPullRefreshEnable(false);
		popupList.setXListViewListener(mIXListViewListener);
		popupList.setAdapter(mPopupListAddressAdapter);
		mPopupWindow.setContentView(mMenuView);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Setting a background drawable is what lets outside touches and Back dismiss a
		// PopupWindow.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the finger-up y against the top of ll_popupMenu. With the top at 120,
				// lifting at y=300 closes the popup, while y=50 leaves it open. All touches on the
				// root are consumed.
				int height = mMenuView.findViewById(R.id.ll_popupMenu).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						mPopupWindow.dismiss();
					}
				}
				return true;
			}
		});
		return mPopupWindow;
	}
	
	/**
	 * Rows come from the inherited myList; each row view is recycled through a Holder stored as
	 * its tag.
	 */
	private class PopupListAddressAdapter extends ListViewAdapter<PoiInfo> {
		
		public PopupListAddressAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			final Holder holder;
			if (view == null) {
				holder = new Holder();
				view = View.inflate(context, R.layout.item_select_map_poi, null);
				holder.address_key = (TextView) view.findViewById(R.id.item_map_address_key);
				holder.address_detail = (TextView) view.findViewById(R.id.item_map_address_detail);
				holder.item_address = (LinearLayout) view.findViewById(R.id.ll_item_address);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			holder.address_key.setText(myList.get(position).name);
			holder.address_detail.setText(myList.get(position).address);
			// The listener captures this row's position, so a tap selects exactly that POI.
			holder.item_address.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					serchMapResultShow(myList.get(position));
				}
			});
			return view;
		}
	}
	
	/**
	 * The POI name becomes the address and its location becomes the coordinate. Province, city and
	 * district are not changed. With a null location, the coordinate and map stay as they were.
	 */
	private void serchMapResultShow(PoiInfo mPoiInfo) {
		LatLng location = mPoiInfo.location;
		if (location != null){
			latitude = location.latitude;
			longitude = location.longitude;
		}
		address = mPoiInfo.name;
		if (stringEnable(address)) {
			mEdSelectMapSearch.setText(address);
		}
		if (location != null) {
			mapCenterPoint(mPoiInfo.location.latitude, mPoiInfo.location.longitude);
			popWin(mPoiInfo.location);// 标志位置
		}
	}
	
	// 地图移到到中心点
	private void mapCenterPoint(double la, double lo) {
		LatLng latlng = new LatLng(la, lo);
		MapStatus mapStatus;
		mapStatus = new MapStatus.Builder().target(latlng).zoom(16).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
	}
	
	class Holder {
		TextView address_key;
		TextView address_detail;
		LinearLayout item_address;
	}
	
	/**
	 * Does nothing when the window's soft-input mode is set to hidden or when no view has focus.
	 */
	public void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getWindow().getAttributes().softInputMode
				!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void confirm() {
		if (mMutiBtnDialog != null) {
			mMutiBtnDialog.dismiss();
		}
		saveAddress();
	}
	
	@Override
	public void cancel() {
		if (mMutiBtnDialog != null) {
			mMutiBtnDialog.dismiss();
		}
		AppManager.getAppManager().finishActivity();
	}
	
	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public class BaiduSDKReceiver extends BroadcastReceiver {
		/**
		 * Maps each of the two registered actions to its own toast; any other action is ignored.
		 */
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			if (s.equals("permission check error")) {
				Toast.makeText(mContext, "获取失败,请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
			} else if (s.equals("network error")) {
				Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
