/*
 * Fetches a customer's details by passing the id to the koclaService endpoint getMyCustomerDetail.
 * It composes the base model's transformer() onto the returned Observable, which wraps a list of
 * detail beans.
 */
package com.bralevo.broker.mvp.model;

import com.bralevo.broker.bean.CustomerDetailBean;
import com.bralevo.broker.mvp.contract.CustomerDetailContract;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.net.api.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class CustomerDetailModelImpl extends CustomerDetailContract.CustomerDetailModel {

    @Override
    public Observable<BaseResponseModel<List<CustomerDetailBean>>> requestCustomerDetail(String id) {
        return RetrofitManager.koclaService().getMyCustomerDetail(id).compose(transformer());
    }
}
