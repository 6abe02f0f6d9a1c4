/*
 * Body for ApiService.postCustomerAddress. Gson serializes these public fields under their own
 * names, so renaming a field changes the JSON key the server receives. The no-arg constructor
 * leaves the fields for the caller to fill.
 */
package com.bralevo.broker.mvp.request;

public class CustomerAddressRequest {
    public String agentId;
    public String parentId;
    public String province;
    public String city;
    public String district;
    public String address;
    /**
     * These are primitive doubles, so Gson always writes both coordinates; an object built with
     * the no-arg constructor and never filled sends 0.0 for each.
     */
    public double longitude;
    public double latitude;

    public CustomerAddressRequest() {
    }

    public CustomerAddressRequest(String agentId, String parentId, String province, String city, String district, String address, double longitude, double latitude) {
        this.agentId = agentId;
        this.parentId = parentId;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
