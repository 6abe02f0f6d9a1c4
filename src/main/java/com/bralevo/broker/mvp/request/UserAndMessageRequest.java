/*
 * Body for ApiService.postUserAndMessage. The constructor takes toHuanXinId, messageId, timestamp,
 * then fromHuanXinId. That order differs from the documented key order, so callers must pass the
 * sender id last.
 */
package com.bralevo.broker.mvp.request;

public class UserAndMessageRequest {
    /**
     *{"toHuanXinId":"接收者id","fromHuanXinId":"发送者id","messageId":"消息id","timestamp":时间戳(毫秒级)}
     */
    String toHuanXinId;
    String messageId;
    long timestamp;
    String fromHuanXinId;
    public UserAndMessageRequest(String toHuanXinId, String messageId, long timestamp, String fromHuanXinId) {
        this.toHuanXinId = toHuanXinId;
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.fromHuanXinId = fromHuanXinId;
    }
}
