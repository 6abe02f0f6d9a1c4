/*
 * Three callbacks for one wallet request: success, failure with its cause, progress.
 */
package com.bralevo.wallet.widget;

/**
 * 钱包接口回调（NetUtils.doPost），在主线程回调
 */
public interface NetHttpCallBack {
    void onOk(String json);

    void onFail(String json, Throwable error);

    void onProgress(long bytesWritten, long totalSize);
}
