/*
 * Body for ApiService.addCustomerRecord; the constructor fixes agentId, parentId and content,
 * which Gson sends under those names.
 */
package com.bralevo.broker.mvp.request;

public class CustomerRecordRequest {
    String agentId;
    String parentId;
    String content;

    public CustomerRecordRequest(String agentId, String parentId, String content) {
        this.agentId = agentId;
        this.parentId = parentId;
        this.content = content;
    }
}
