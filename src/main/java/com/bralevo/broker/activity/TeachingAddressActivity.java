/*
 * Shows a teaching location passed in the starting intent as latitude, longitude and address text.
 * The map is centred on that point at zoom 16 with a marker there, and the locate icon re-centres
 * it on the same point. The activity's resume, pause and destroy calls are forwarded to the
 * MapView.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.shop.mobile.broker.R;

/***
 * 教学地点
 * 
 */
public class TeachingAddressActivity extends UIFragmentActivity implements View.OnClickListener {
	private MapView mMapView = null;
	private BDLocation location;
	private TextView title_text;
	private TextView address_textveiw;
	private BaiduMap mBaiduMap;
	private String address;
	/**
	 * These come from the "latitude" and "longitude" extras and default to 0. With both missing,
	 * the map centres on 0,0.
	 */
	private double la, lo;
	private ImageView icon_location4;
	private MyLocationConfiguration.LocationMode mCurrentMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teaching_address);
		// The coordinates must be read before initMapView, which builds the centre point and
		// marker from them.
		la = getIntent().getDoubleExtra("latitude", 0);
		lo = getIntent().getDoubleExtra("longitude", 0);
		Log("lati=  " + la + "  longi=  " + lo);
		address = getIntent().getStringExtra("address");
		title_text = (TextView) findViewById(R.id.title_textView);
		title_text.setText("教学地点");
		findViewById(R.id.left_button).setOnClickListener(this);
		icon_location4 = (ImageView) findViewById(R.id.icon_location4);
		// Re-centres on the intent coordinates, not on the device's location, which undoes any
		// panning the user has done.
		icon_location4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mapCenterPoint(la, lo);
			}
		});
		address_textveiw = (TextView) findViewById(R.id.teaching_address);
		address_textveiw.setText(address);
		initMapView();
	}

	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.choose_address_map);
		mMapView.showZoomControls(false);
		mMapView.setLongClickable(true);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap = mMapView.getMap();
		LatLng cenpt = new LatLng(la, lo);
		// Uses the same zoom 16 as mapCenterPoint, so the locate icon restores exactly this
		// starting view.
		MapStatus mapStatus = new MapStatus.Builder().target(cenpt).zoom(16).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

		// 图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_mylocation);
		// 在地点处添加标记
		OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap);
		// The marker is added once here, and onDestroy clears it along with any other overlays.
		mBaiduMap.addOverlay(option);
	}

	/**
	 * The parameters shadow the fields with the same names. Callers pass the fields.
	 */
	private void mapCenterPoint(double la, double lo) {
		LatLng cenpt = new LatLng(la, lo);
		MapStatus mapStatus = new MapStatus.Builder().target(cenpt).zoom(16).build();

		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view is cleared, destroyed and dropped only when the map was created.
		if (mBaiduMap != null) {
			mBaiduMap.clear();
			mMapView.onDestroy();
			mMapView = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView needs its lifecycle calls forwarded to stay in step with the activity.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppManager.getAppManager().finishActivity();
	}

}
