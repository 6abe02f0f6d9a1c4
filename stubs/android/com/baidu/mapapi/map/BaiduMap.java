/**
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the map status, the overlays and the click
 * listener of one MapView; nothing is rendered.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    final List<Overlay> overlays = new ArrayList<Overlay>();
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12;
    OnMapClickListener clickListener;
    MyLocationConfiguration locationConfiguration;

    BaiduMap() {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /** No animation here: the new status holds at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.clickListener = listener;
    }

    public void clear() {
        overlays.clear();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        return overlay;
    }

    /** The point under view pixel (x, y) of a w x h view centred on target (Web Mercator scale, 256 px tiles). */
    LatLng pointAt(float x, float y, int w, int h) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, zoom));
        return new LatLng(target.latitude - (y - h / 2f) * degreesPerPixel * Math.cos(Math.toRadians(target.latitude)),
                target.longitude + (x - w / 2f) * degreesPerPixel);
    }
}
