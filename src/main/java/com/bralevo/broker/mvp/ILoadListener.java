/*
 * Callback for one load that reports a result, a failure message or a network error.
 */
package com.bralevo.broker.mvp;

public interface ILoadListener<T> {

    void onSuccess(T t);

    void onFail(String msg);

    void onNetErr();
}
