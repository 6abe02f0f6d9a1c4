/*
 * Fetches one page of customers by passing user id, page number and type, in that order, to
 * getMyCustomerList on koclaService. It composes the base model's transformer() onto the result.
 */
package com.bralevo.broker.mvp.model;

import com.bralevo.broker.bean.CustomerBean;
import com.bralevo.broker.mvp.contract.CustomerContract;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.net.api.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class CustomerListModelImpl extends CustomerContract.CustomerListModel {

    @Override
    public Observable<BaseResponseModel<List<CustomerBean>>> requestCustomerList(String userId, int pageNo, int type) {
        return RetrofitManager.koclaService().getMyCustomerList(userId, pageNo, type).compose(transformer());
    }
}
