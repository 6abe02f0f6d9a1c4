/*
 * Three-level region tree with plain public fields and no logic: a province holds cities, and each
 * city holds areas.
 */
package com.bralevo.broker.bean;

import java.util.List;

public class AddressBean {


    /**
     * provinceId : 1
     * province : 北京市
     * cityList : [{"cityId":2,"city":"北京市","fatherId":1,"areaList":[{"areaId":1,"fatherId":2,"area":"东城区"},{"areaId":2,"fatherId":2,"area":"西城区"},{"areaId":3,"fatherId":2,"area":"朝阳区"},{"areaId":4,"fatherId":2,"area":"丰台区"},{"areaId":5,"fatherId":2,"area":"石景山区"},{"areaId":6,"fatherId":2,"area":"海淀区"},{"areaId":7,"fatherId":2,"area":"门头沟区"},{"areaId":8,"fatherId":2,"area":"房山区"},{"areaId":9,"fatherId":2,"area":"通州区"},{"areaId":10,"fatherId":2,"area":"顺义区"},{"areaId":11,"fatherId":2,"area":"昌平区"},{"areaId":12,"fatherId":2,"area":"大兴区"},{"areaId":13,"fatherId":2,"area":"怀柔区"},{"areaId":14,"fatherId":2,"area":"平谷区"},{"areaId":15,"fatherId":2,"area":"密云县"},{"areaId":16,"fatherId":2,"area":"延庆县"}]}]
     */

    public int provinceId;
    public String province;
    /**
     * Stays null until assigned; nothing here creates an empty list.
     */
    public List<CityListBean> cityList;

    /**
     * One city inside a province, carrying its own list of areas.
     */
    public static class CityListBean {
        /**
         * cityId : 2
         * city : 北京市
         * fatherId : 1
         * areaList : [{"areaId":1,"fatherId":2,"area":"东城区"},{"areaId":2,"fatherId":2,"area":"西城区"},{"areaId":3,"fatherId":2,"area":"朝阳区"},{"areaId":4,"fatherId":2,"area":"丰台区"},{"areaId":5,"fatherId":2,"area":"石景山区"},{"areaId":6,"fatherId":2,"area":"海淀区"},{"areaId":7,"fatherId":2,"area":"门头沟区"},{"areaId":8,"fatherId":2,"area":"房山区"},{"areaId":9,"fatherId":2,"area":"通州区"},{"areaId":10,"fatherId":2,"area":"顺义区"},{"areaId":11,"fatherId":2,"area":"昌平区"},{"areaId":12,"fatherId":2,"area":"大兴区"},{"areaId":13,"fatherId":2,"area":"怀柔区"},{"areaId":14,"fatherId":2,"area":"平谷区"},{"areaId":15,"fatherId":2,"area":"密云县"},{"areaId":16,"fatherId":2,"area":"延庆县"}]
         */

        public int cityId;
        public String city;
        /**
         * Links a city up the tree: in the sample data, city 2 carries fatherId 1, which is the
         * provinceId of the province that lists it.
         */
        public int fatherId;
        /**
         * Like cityList, this stays null until something assigns it.
         */
        public List<AreaListBean> areaList;

        /**
         * Leaf of the tree: one area of a city.
         */
        public static class AreaListBean {
            /**
             * areaId : 1
             * fatherId : 2
             * area : 东城区
             */

            public int areaId;
            /**
             * Links an area to its city: each sample area has fatherId 2, which is the cityId of
             * the city that lists it.
             */
            public int fatherId;
            public String area;
        }
    }
}
