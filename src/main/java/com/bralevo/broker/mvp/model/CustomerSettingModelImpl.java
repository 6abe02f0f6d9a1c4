/*
 * Implements the customer-editing model on koclaService. The impression and record writes pack
 * their three strings into a request object here, while the address write passes on a request
 * built by the caller. Each call composes the base model's transformer() onto its Observable.
 */
package com.bralevo.broker.mvp.model;

import com.bralevo.broker.bean.DemoImpressBean;
import com.bralevo.broker.mvp.contract.CustomerSettingContract;
import com.bralevo.broker.mvp.request.CustomerAddressRequest;
import com.bralevo.broker.mvp.request.CustomerImpressRequest;
import com.bralevo.broker.mvp.request.CustomerRecordRequest;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.net.api.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class CustomerSettingModelImpl extends CustomerSettingContract.CustomerSettingModel {

    /**
     * Loads the nested sample-impression lists from getCustomerImpressDemoList.
     */
    @Override
    public Observable<BaseResponseModel<List<List<DemoImpressBean>>>> getData() {
        return RetrofitManager.koclaService().getCustomerImpressDemoList().compose(transformer());
    }

    /**
     * Builds a CustomerImpressRequest from agent id, customer id and the impression string, in
     * that constructor order, and posts it to postSaveCustomerImpress.
     */
    @Override
    public Observable<BaseResponseModel<String>> saveImpress(String agentId, String custid, String impressint) {

        CustomerImpressRequest customerImpressRequest = new CustomerImpressRequest(agentId,custid,impressint);
        return RetrofitManager.koclaService().postSaveCustomerImpress(customerImpressRequest).compose(transformer());
    }

    /**
     * Follows the same pattern with a CustomerRecordRequest, which is posted to the
     * addCustomerRecord endpoint.
     */
    @Override
    public Observable<BaseResponseModel<String>> addCustomerRecord(String agentId, String custid, String content) {

        CustomerRecordRequest customerRecordRequest = new CustomerRecordRequest(agentId,custid,content);
        return RetrofitManager.koclaService().addCustomerRecord(customerRecordRequest).compose(transformer());
    }

    @Override
    public Observable<BaseResponseModel<String>> addCustomerAddress(CustomerAddressRequest customerAddressRequest) {
        return RetrofitManager.koclaService().postCustomerAddress(customerAddressRequest).compose(transformer());
    }
}
