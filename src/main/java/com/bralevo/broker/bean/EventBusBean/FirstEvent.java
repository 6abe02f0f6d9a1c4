/*
 * Immutable event carrying one message String, set in the constructor and read back through
 * getMsg.
 */
package com.bralevo.broker.bean.EventBusBean;

/**
 * 评论成功后通知刷新
 */
public class FirstEvent {
    private String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
