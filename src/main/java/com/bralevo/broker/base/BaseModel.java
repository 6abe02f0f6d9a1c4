package com.bralevo.broker.base;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the MVP models: requests run on the io scheduler, results arrive on the main thread.
 */
public abstract class BaseModel implements IBaseModel {

    /**
     * Apply with compose() on each request, so the work runs off the main thread and the view gets
     * its result back on it.
     */
    protected <T> ObservableTransformer<T, T> transformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
