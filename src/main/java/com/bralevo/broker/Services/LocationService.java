/*
 * Started to get one location fix. onStartCommand sets up the client on first use and starts it.
 * The first callback stores a usable fix in MyApplication's static fields and the preferences,
 * posts the event, then stops both the client and the service. onBind returns null, so the service
 * is only ever started, never bound.
 */
package com.bralevo.broker.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bralevo.broker.MyApplication;
import com.bralevo.broker.bean.EventBusBean.LocateObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Locates the device once, keeps the place in MyApplication (the city also in the "LatLongitude"
 * preferences that CityActivity reads) and posts LocateObject, sticky for a home tab made later.
 */
public class LocationService extends Service implements BDLocationListener {

    /**
     * Created once per service instance and reused if the service is started again before it
     * stops.
     */
    private LocationClient mLocationClient;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // Asks for the address as well, so the fix carries the province and city read below.
            option.setAddrType("all");
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(this);
        }
        // Started on every start command; the single callback that follows stops it again.
        mLocationClient.start();
        // If the process is killed, the service is not restarted to retry.
        return START_NOT_STICKY;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only GPS, network and offline fixes are stored. Any other result type, or null, leaves
        // the earlier values and preferences as they were and posts nothing.
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation)) {
            MyApplication.province = location.getProvince();
            MyApplication.city = location.getCity();
            // Latitude and longitude are kept as strings; MoreTeacherActivity sends them as y and
            // x.
            MyApplication.latitude = String.valueOf(location.getLatitude());
            MyApplication.longitude = String.valueOf(location.getLongitude());
            // the city picker's located city; with no id it is looked up by name when picked
            getSharedPreferences("LatLongitude", MODE_PRIVATE).edit()
                    .putString("cityName", MyApplication.city).putString("cityId", "").apply();
            EventBus.getDefault().postSticky(new LocateObject());
        }
        // Reached for every result, usable or not, so one start yields at most one stored fix.
        mLocationClient.stop();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
