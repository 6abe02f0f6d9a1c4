/*
 * Adapts an RxJava Observer to responses wrapped in BaseResponseModel: each emitted response goes
 * to success, and each error becomes one text message for onFail. Subclasses still have to supply
 * onSubscribe and onComplete.
 */
package com.bralevo.broker.base;

import android.text.TextUtils;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.shop.mobile.broker.R;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

/**
 *
 * @des Rxjava BaseObserver
 */
public abstract class BaseObserver<T> implements Observer<BaseResponseModel<T>> {

    @Override
    public void onNext(@NonNull BaseResponseModel<T> tBaseResponseModel) {
        success(tBaseResponseModel);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        String message = e.getMessage();
        // An error with a null or empty message falls back to the Server_busy string resource, so
        // MyApplication.applicationContext must be set before any error arrives. Any other message
        // is passed to onFail unchanged.
        if (TextUtils.isEmpty(message) || TextUtils.equals("",message)){
            //说明是服务器错误
            onFail(MyApplication.applicationContext.getResources().getString(R.string.Server_busy));
        }else {
            //说明是逻辑错误
            onFail(message);
        }
    }

    /**
     * 接口调用成功
     * @param t
     */
    public abstract void success(BaseResponseModel<T> t);

    /**
     * 接口调用失败
     * @param errorMsg
     */
    public abstract void onFail(String errorMsg);


}
