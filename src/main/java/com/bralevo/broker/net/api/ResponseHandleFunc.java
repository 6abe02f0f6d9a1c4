/*
 * An RxJava Function typed from BaseResponseModel<T> to T; apply returns null for any input.
 */
package com.bralevo.broker.net.api;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ResponseHandleFunc<T> implements Function<BaseResponseModel<T>, T> {
    @Override
    public T apply(@NonNull BaseResponseModel<T> tBaseResponseModel) throws Exception {
        return null;
    }
}
