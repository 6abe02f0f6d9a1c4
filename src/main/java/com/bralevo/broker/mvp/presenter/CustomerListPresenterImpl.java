/*
 * Fetches one page of customers for an agent and passes it to the view. requestCustomerList shows
 * a progress dialog and subscribes a BaseObserver to the model's observable. It forwards the list
 * to loadSuccess or the error text to loadFail, and closes the dialog from onComplete or onFail.
 */
package com.bralevo.broker.mvp.presenter;

import com.bralevo.broker.base.BaseObserver;
import com.bralevo.broker.bean.CustomerBean;
import com.bralevo.broker.mvp.contract.CustomerContract;
import com.bralevo.broker.mvp.model.CustomerListModelImpl;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CustomerListPresenterImpl extends CustomerContract.CustomerListPresenter {

    /**
     * Model created once in the constructor and reused for every page request.
     */
    CustomerListModelImpl mICustomerListModel;

    public CustomerListPresenterImpl(CustomerContract.CustomerListView view) {
        super(view);
        mICustomerListModel = new CustomerListModelImpl();
    }

    @Override
    public void attachView() {

    }

    /**
     * Each call asks for exactly the page given by pageNo and pageSize. No page counter or
     * accumulated list is kept here, so joining pages together is up to the view.
     */
    @Override
    public void requestCustomerList(String agentId, int pageNo, int pageSize) {
        mView.get().showProgressDialog("加载中...");
        mICustomerListModel.requestCustomerList(agentId, pageNo, pageSize)
                .subscribe(new BaseObserver<List<CustomerBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        mView.get().dismissProgressDialog();
                    }

                    @Override
                    public void success(BaseResponseModel<List<CustomerBean>> listBaseResponseModel) {
                        // Only this page's data is passed on; earlier pages are not merged in.
                        mView.get().loadSuccess(listBaseResponseModel.data);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Reports the error before closing the dialog.
                        mView.get().loadFail(msg);
                        mView.get().dismissProgressDialog();
                    }
                });
    }
}
