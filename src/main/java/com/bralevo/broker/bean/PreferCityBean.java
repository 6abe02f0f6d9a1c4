/*
 * Three id and name pairs for province, city and region, all Strings with setters. Ids are text,
 * so compare them with equals, not ==.
 */
package com.bralevo.broker.bean;

import java.io.Serializable;

/**
 * A preferred city and district: Gson-read from the open/hot city lists and handed between the
 * preference screens.
 */
public class PreferCityBean implements Serializable {

    /**
     * Province id and name are set independently; nothing here keeps a pair consistent.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    /**
     * Null until setRegionId runs; check it before use.
     */
    private String regionId;
    private String regionName;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
