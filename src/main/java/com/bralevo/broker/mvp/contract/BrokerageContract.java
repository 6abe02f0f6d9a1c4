/*
 * Groups the view, presenter and model types for brokerage statistics. The presenter holds its
 * view through the BasePresenter constructor. The model's getData is keyed by agent id and month,
 * and it yields a response that wraps the same DataBean type the view is parameterised with.
 */
package com.bralevo.broker.mvp.contract;

import com.bralevo.broker.base.BaseModel;
import com.bralevo.broker.base.BasePresenter;
import com.bralevo.broker.base.IBaseView;
import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.Observable;

public interface BrokerageContract {

    interface BrokerageView extends IBaseView<BrokerageStatisticBean.DataBean> {

    }

    abstract class BrokeragePresenter extends BasePresenter<BrokerageView> {


        public BrokeragePresenter(BrokerageView brokerageView) {
            super(brokerageView);
        }

        public abstract void requestData(String agentId, String executeMonth);

    }

    abstract class BrokerageModel extends BaseModel {

        public abstract Observable<BaseResponseModel<BrokerageStatisticBean.DataBean>> getData(String agentId, String executeMonth);


    }
}
