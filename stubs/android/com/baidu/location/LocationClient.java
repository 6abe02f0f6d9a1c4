/**
 * Stand-in for the Baidu location SDK's LocationClient: a device stand-in whose fix is a settable
 * static "device position". start() delivers one fix to the registered listeners later, on the main
 * thread; stop() before that cancels it.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static String province = System.getProperty("broker.location.province", "北京市");
    private static String city = System.getProperty("broker.location.city", "北京市");
    private static double latitude = Double.parseDouble(System.getProperty("broker.location.lat", "39.915"));
    private static double longitude = Double.parseDouble(System.getProperty("broker.location.lng", "116.404"));

    /** Sets where the device is; later fixes report this place. */
    public static void setDevicePosition(String province, String city, double latitude, double longitude) {
        LocationClient.province = province;
        LocationClient.city = city;
        LocationClient.latitude = latitude;
        LocationClient.longitude = longitude;
    }

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = new BDLocation(province, city, latitude, longitude);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    };
    private LocationClientOption option;

    /**
     * The context is ignored, whereas the real client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Any scan interval in the option is ignored, so only one fix arrives per start.
     */
    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }
}
