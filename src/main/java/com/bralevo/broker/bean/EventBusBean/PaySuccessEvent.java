/*
 * Holds one message string, set only by the constructor and returned by getMsg, with no setter.
 */
package com.bralevo.broker.bean.EventBusBean;

public class PaySuccessEvent {

    private String mMsg;

    public PaySuccessEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
