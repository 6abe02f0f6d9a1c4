/*
 * Loads the details of one customer by id and hands them to the view. requestCustomerDetail shows
 * a progress dialog and subscribes a BaseObserver to the model's observable. It sends the result
 * list to loadSuccess or the error text to loadFail. onFail and onComplete each close the dialog.
 */
package com.bralevo.broker.mvp.presenter;

import com.bralevo.broker.base.BaseObserver;
import com.bralevo.broker.bean.CustomerDetailBean;
import com.bralevo.broker.mvp.contract.CustomerDetailContract;
import com.bralevo.broker.mvp.model.CustomerDetailModelImpl;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CustomerDetailPresenterImpl extends CustomerDetailContract.CustomerDetailPresenter{

    private CustomerDetailModelImpl mCustomerDetailModel;

    public CustomerDetailPresenterImpl(CustomerDetailContract.CustomerDetailView view) {
        super(view);
        this.mCustomerDetailModel = new CustomerDetailModelImpl();
    }

    @Override
    public void attachView() {

    }

    /**
     * The id goes to the model unchanged, and the response data is a list of CustomerDetailBean
     * even though a single id is requested.
     */
    @Override
    public void requestCustomerDetail(String id) {
        mView.get().showProgressDialog("加载中...");
        mCustomerDetailModel.requestCustomerDetail(id).subscribe(new BaseObserver<List<CustomerDetailBean>>() {
            @Override
            public void success(BaseResponseModel<List<CustomerDetailBean>> listBaseResponseModel) {
                mView.get().loadSuccess(listBaseResponseModel.data);
            }

            @Override
            public void onFail(String msg) {
                // loadFail is called before the dialog is dismissed.
                mView.get().loadFail(msg);
                mView.get().dismissProgressDialog();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                subscribe(d);
            }

            @Override
            public void onComplete() {
                mView.get().dismissProgressDialog();
            }
        });
    }
}
