/**
 * Stand-in data for the Baidu search stand-ins (GeoCoder, PoiSearch): a few made-up places, so
 * searches and reverse geocoding answer from this small local table instead of Baidu's servers.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String name, province, city, district, street;
        public final LatLng location;

        Place(String name, String province, String city, String district, String street, double lat, double lng) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.location = new LatLng(lat, lng);
        }

        /** The full address, e.g. 北京市东城区东华路18号. */
        public String address() {
            return (province.equals(city) ? city : province + city) + district + street;
        }

        public PoiInfo toPoi() {
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.address = address();
            poi.city = city;
            poi.location = location;
            return poi;
        }
    }

    public static final List<Place> ALL = new ArrayList<Place>();

    static {
        add("青禾书店", "北京市", "北京市", "东城区", "东华路18号", 39.9160, 116.4100);
        add("明德培训中心", "北京市", "北京市", "东城区", "景山街6号", 39.9220, 116.3980);
        add("博文小学", "北京市", "北京市", "西城区", "西安门大街20号", 39.9170, 116.3800);
        add("启航教育德胜校区", "北京市", "北京市", "西城区", "德胜门外大街3号", 39.9450, 116.3780);
        add("星光少儿美术", "北京市", "北京市", "朝阳区", "建国路88号", 39.9080, 116.4700);
        add("启航教育中关村校区", "北京市", "北京市", "海淀区", "海淀大街8号", 39.9800, 116.3100);
        add("学府书城", "北京市", "北京市", "海淀区", "中关村大街27号", 39.9830, 116.3150);
        add("启航教育小寨校区", "陕西省", "西安市", "雁塔区", "长安中路100号", 34.2240, 108.9470);
        add("雁塔书院", "陕西省", "西安市", "雁塔区", "雁塔南路5号", 34.2190, 108.9640);
        add("文昌培训学校", "陕西省", "西安市", "碑林区", "南大街12号", 34.2560, 108.9470);
    }

    private static void add(String name, String province, String city, String district, String street, double lat, double lng) {
        ALL.add(new Place(name, province, city, district, street, lat, lng));
    }

    private Places() {
    }

    /** The place nearest to the point, or null when none lies within about 5 km. */
    public static Place nearest(LatLng point) {
        Place best = null;
        double bestDistance = 0.05;
        for (Place p : ALL) {
            double d = Math.hypot(p.location.latitude - point.latitude, p.location.longitude - point.longitude);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Places of the city (any city when empty) whose name or address contains the keyword. */
    public static List<Place> search(String city, String keyword) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : ALL) {
            boolean inCity = city == null || city.isEmpty() || p.city.startsWith(city) || city.startsWith(p.city);
            if (inCity && keyword != null && !keyword.isEmpty()
                    && (p.name.contains(keyword) || p.address().contains(keyword))) {
                found.add(p);
            }
        }
        return found;
    }
}
