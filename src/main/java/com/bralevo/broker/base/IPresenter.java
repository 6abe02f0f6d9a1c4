/*
 * Presenter lifecycle pair; BasePresenter implements detachView by clearing its disposables.
 */
package com.bralevo.broker.base;

/**
 * 
 * 
 * @des 用于BasePresenter中，方便进行复用
 */
public interface IPresenter {
    void attachView();
    void detachView();
}
