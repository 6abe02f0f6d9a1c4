/*
 * Public-field holder grouping three strings with a list of HistoryMsgBean messages.
 */
package com.bralevo.broker.communication_module.bean;

import java.util.List;

public class ChatFriendBean {
    public String haoYouHuanXinId;
    public String niCheng;
    public String image;
    public List<HistoryMsgBean> messageList;
}
