/*
 * Body for ApiService.deleteChatNote; both ids are fixed in the constructor and serialized by Gson
 * under the field names shown.
 */
package com.bralevo.broker.mvp.request;

public class DelChatNoteRequest {
    /**
     *{"toHuanXinId":"接收者id","fromHuanXinId":"发送者id"}
     */
    String toHuanXinId;
    String fromHuanXinId;

    public DelChatNoteRequest(String toHuanXinId, String fromHuanXinId) {
        this.toHuanXinId = toHuanXinId;
        this.fromHuanXinId = fromHuanXinId;
    }
}
