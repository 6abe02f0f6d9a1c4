/*
 * Loads brokerage statistics for a user and date and passes them to the view. requestData shows a
 * progress dialog and subscribes a BaseObserver to the model's observable. It routes the data to
 * loadSuccess or the error text to loadFail, and closes the dialog from onComplete or onFail.
 */
package com.bralevo.broker.mvp.presenter;

import com.bralevo.broker.base.BaseObserver;
import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.mvp.contract.BrokerageContract;
import com.bralevo.broker.mvp.model.BrokerageModelImpl;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class BrokeragePresenterImpl extends BrokerageContract.BrokeragePresenter{
    /**
     * Model created in the constructor and reused for every requestData call.
     */
    BrokerageModelImpl mModel;
    public BrokeragePresenterImpl(BrokerageContract.BrokerageView view) {
        super(view);
        mModel = new BrokerageModelImpl();
    }

    @Override
    public void attachView() {

    }

    /**
     * userName and date are forwarded to the model as given; no parsing or formatting happens
     * here.
     */
    @Override
    public void requestData(String userName, String date) {
        mView.get().showProgressDialog("加载中...");
        mModel.getData(userName, date)
                .subscribe(new BaseObserver<BrokerageStatisticBean.DataBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        mView.get().dismissProgressDialog();
                    }

                    //请求成功
                    @Override
                    public void success(BaseResponseModel<BrokerageStatisticBean.DataBean> dataBeanBaseResponseModel) {
                        // Only the data field of the response reaches the view; msg is not used on
                        // success.
                        mView.get().loadSuccess(dataBeanBaseResponseModel.data);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Dismisses the dialog before reporting the failure.
                        mView.get().dismissProgressDialog();
                        mView.get().loadFail(msg);
                    }
                });
    }
}
