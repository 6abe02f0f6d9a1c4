/** Stand-in for the Baidu location SDK's BDLocation: one location fix (province, city, coordinates). */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final String province;
    private final String city;
    private final double latitude;
    private final double longitude;

    BDLocation(String province, String city, double latitude, double longitude) {
        this.province = province;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** The device position has no district. */
    public String getDistrict() {
        // Always null in this stub, unlike the Baidu SDK, which gives the district when address
        // lookup is enabled.
        return null;
    }

    /** Province and city; a municipality is named once. */
    public String getAddrStr() {
        if (province == null || province.equals(city)) {
            return city;
        }
        return city == null ? province : province + city;
    }

    /** The device stand-in's fixes are all satellite fixes. */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
