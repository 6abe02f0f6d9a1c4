/*
 * Public-field record of one message: its id, a long timestamp, a PayloadBean and a chat type
 * string.
 */
package com.bralevo.broker.communication_module.bean;

public class HistoryMsgBean {

    public String msgId;
    public long timestamp;
    public PayloadBean payload;
    public String chatType;


}
