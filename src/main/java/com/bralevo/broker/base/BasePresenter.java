/*
 * Presenter base that holds its view only through a WeakReference and reads the view's Context
 * once, at construction. It collects RxJava disposables so that detachView can cancel them all
 * together.
 */
package com.bralevo.broker.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * @des Presenter基类 不仅仅作为Model和View的连接层，同时也管理着由Rxjava产生的disposable
 */

public abstract class BasePresenter<V extends IBaseView> implements IPresenter {
    protected WeakReference<V> mView;
    protected Context mContext;
    protected CompositeDisposable mCompositeDisposable;

    public BasePresenter(V view) {
        mView = new WeakReference<V>(view);
        mCompositeDisposable = new CompositeDisposable();
        // Runs inside the constructor, so the view passed in must already be able to return its
        // Context.
        getContext();
    }

    /**
     * 获取Context
     */
    protected void getContext() {
        if (mView != null) {
            mContext = mView.get().getContext();
        }
    }

    @Override
    public void detachView() {
        unSubscribe();
    }

    /**
     * 入栈 建立disposable连接
     *
     * @param disposable
     */
    protected void subscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * 出栈 断开disposable连接
     */
    protected void unSubscribe() {
        // clear disposes every held disposable but leaves the container usable, so subscribe still
        // works after detachView.
        mCompositeDisposable.clear();
    }

}
