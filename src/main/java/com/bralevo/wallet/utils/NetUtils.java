package com.bralevo.wallet.utils;

import android.content.Context;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;

/**
 * 钱包接口：表单POST（与HttpUtil同一个客户端和登录cookie），回调原始文本
 */
public class NetUtils {

    public static void doPost(Context context, final String url, RequestParams params, final NetHttpCallBack callBack) {
        LogUtils.i(url + "?" + params);
        // The application's one client, so wallet calls share cookies and settings with HttpUtil.
        AsyncHttpClient client = MyApplication.getInstance().asyncHttpClient;
        // The persisted store is attached only once, so the login cookie already held is kept and
        // reused.
        if (client.getHttpContext().getAttribute(HttpClientContext.COOKIE_STORE) == null) {
            client.setCookieStore(new PersistentCookieStore(context.getApplicationContext()));
        }
        client.post(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callBack.onOk(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.e(url + " " + statusCode + " " + throwable);
                // responseString can be null when no reply arrived, as on a timeout.
                callBack.onFail(responseString, throwable);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                callBack.onProgress(bytesWritten, totalSize);
            }
        });
    }
}
