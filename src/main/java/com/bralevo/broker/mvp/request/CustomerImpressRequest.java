/*
 * Body for ApiService.postSaveCustomerImpress; Gson writes the three package-private fields by
 * name, all set once in the constructor.
 */
package com.bralevo.broker.mvp.request;

public class CustomerImpressRequest {
    String agentId;
    String parentId;
    String impression;

    public CustomerImpressRequest(String agentId, String parentId, String impression) {
        this.agentId = agentId;
        this.parentId = parentId;
        this.impression = impression;
    }
}
