/** Stand-in for the Baidu map SDK's CoordinateConverter: this map has one coordinate system, so convert() returns the point unchanged. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType { GPS, COMMON }

    private LatLng point;

    public CoordinateConverter() {
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
