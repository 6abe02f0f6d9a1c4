/*
 * A Retrofit Callback that sorts each outcome into exactly one of onSuccess, onFail or onNetError.
 * HTTP success is first split by the envelope's code; transport errors are split by exception
 * type. Subclasses supply the three abstract handlers and never see raw Retrofit callbacks.
 */
package com.bralevo.broker.net.api;

import android.text.TextUtils;
import android.widget.Toast;

import com.bralevo.broker.MyApplication;
import com.bralevo.shop.mobile.broker.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CustomCallback<T extends BaseResponseModel> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any non-2xx HTTP status ends in onFail with the localized Server_busy string, whatever
        // the body holds.
        if (response.isSuccessful()) {
            T data = response.body();
            // Code -999 is checked before the sign test because it is also negative, and it passes
            // msg through unchanged.
            if (-999 == data.code) {
                onFail(data.msg);
            } else {
                // Any non-negative code counts as success, 0 and 200 alike. The whole Response is
                // handed over so the subclass reads body() itself.
                if (data.code >= 0) {
                    onSuccess(response);
                } else if (data.code < 0) {
                    if (!TextUtils.isEmpty(data.msg) && TextUtils.equals("",data.msg)) {
                        onFail(data.msg);
                    } else if (!TextUtils.isEmpty(data.message) && TextUtils.equals("",data.message)) {
                        onFail(data.message);
                    } else if (!TextUtils.isEmpty(data.msg)) {
                        onFail(data.msg);
                    } else {
                        onFail("");
                    }
                }
            }
        } else {
            onFail(MyApplication.applicationContext.getResources().getString(R.string.Server_busy));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Timeouts, refused connections and any RuntimeException show a short Server_busy toast
        // and then call onNetError. The toast uses the application context, so no Activity is
        // needed.
        if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof RuntimeException) {
            Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.Server_busy), Toast.LENGTH_SHORT).show();
            onNetError();
        } else if (t instanceof IllegalStateException) {
            onFail("解析数据异常");
        } else {
            // All other throwables get the same toast and onNetError as the network case.
            Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.Server_busy), Toast.LENGTH_SHORT).show();
            onNetError();
        }
    }

    protected abstract void onNetError();

    /**
     * Receives the full Retrofit Response; the parsed envelope is available from response.body().
     */
    public abstract void onSuccess(Response<T> response);

    /**
     * msg may be an empty string when the server sent no usable message.
     */
    public abstract void onFail(String msg);
}
