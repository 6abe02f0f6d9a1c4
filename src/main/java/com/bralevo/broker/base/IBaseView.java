/*
 * View contract a presenter calls for progress dialogs, results, network errors and failure
 * messages, plus a Context.
 */
package com.bralevo.broker.base;

import android.content.Context;

/**
 *
 *
 * @des MVP中 主要为Presenter和View的对接，Presenter中的内容由该接口定义
 */
public interface IBaseView<T> {
    void showProgressDialog(String msg);
    void dismissProgressDialog();
    void loadSuccess(T result);
    void netError();
    void loadFail(String error);
    Context getContext();
}
