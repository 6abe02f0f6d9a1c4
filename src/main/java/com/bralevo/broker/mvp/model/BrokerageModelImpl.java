/*
 * Fetches brokerage statistics by passing agent id and month straight to the koclaService endpoint
 * getBrokerageDetail. It then applies the base model's transformer() to the resulting Observable
 * before returning it.
 */
package com.bralevo.broker.mvp.model;

import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.mvp.contract.BrokerageContract;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.net.api.RetrofitManager;

import io.reactivex.Observable;

public class BrokerageModelImpl extends BrokerageContract.BrokerageModel {

    @Override
    public Observable<BaseResponseModel<BrokerageStatisticBean.DataBean>> getData(String agentId, String executeMonth) {

        return RetrofitManager.koclaService().getBrokerageDetail(agentId, executeMonth).compose(transformer());
    }
}
