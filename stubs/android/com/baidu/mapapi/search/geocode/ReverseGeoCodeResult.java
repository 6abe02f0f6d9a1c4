/** Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address at a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    AddressComponent addressDetail;
    String address;
    LatLng location;

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
