/*
 * Fetches one page of monthly brokerage records by passing agent id, type and page number, in that
 * order, to the koclaService endpoint getBrokerageMonthRecord. It then composes the base model's
 * transformer() onto the Observable.
 */
package com.bralevo.broker.mvp.model;

import com.bralevo.broker.bean.BrokerageMonthRecordBean;
import com.bralevo.broker.mvp.contract.BrokerageMonthRecordContract;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.net.api.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class BrokerageMonthRecordModelImpl extends BrokerageMonthRecordContract.BrokerageMonthRecordModel {

    @Override
    public Observable<BaseResponseModel<List<BrokerageMonthRecordBean>>> requestMonthRecord(String agentId, int type, int pageNo) {

        return RetrofitManager.koclaService().getBrokerageMonthRecord(agentId, type, pageNo).compose(transformer());
    }
}
