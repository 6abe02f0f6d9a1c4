/*
 * Loads the filter conditions for the transaction record screen and passes them to the view.
 * requestCondition subscribes a BaseObserver to the model's observable without a progress dialog
 * and hands the Disposable to the inherited subscribe method. Only a successful result is sent
 * onward, since onFail and onComplete are empty.
 */
package com.bralevo.broker.mvp.presenter;

import com.bralevo.broker.base.BaseObserver;
import com.bralevo.broker.bean.TranscationFilterConditionBean;
import com.bralevo.broker.mvp.contract.TranscationRecordContract;
import com.bralevo.broker.mvp.model.TranscationRecordModelImpl;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TranscationRecordPresenterImpl extends TranscationRecordContract.TranscationRecordPresenter{

    /**
     * Model created in the constructor and used only by requestCondition.
     */
    private TranscationRecordModelImpl mTranscationRecordModel;

    public TranscationRecordPresenterImpl(TranscationRecordContract.TranscationRecordView view) {
        super(view);
        this.mTranscationRecordModel = new TranscationRecordModelImpl();
    }

    @Override
    public void attachView() {

    }

    /**
     * No dialog is opened, so nothing needs closing on either path.
     */
    @Override
    public void requestCondition() {
        mTranscationRecordModel.requestCondition().subscribe(new BaseObserver<List<TranscationFilterConditionBean>>() {
            @Override
            public void success(BaseResponseModel<List<TranscationFilterConditionBean>> listBaseResponseModel) {
                // The conditions are read from the response's list field, not data as in the other
                // presenters, so the view receives whatever list holds, null included.
                mView.get().loadSuccess(listBaseResponseModel.list);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                subscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
