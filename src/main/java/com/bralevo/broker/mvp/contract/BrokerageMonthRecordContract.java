/*
 * Groups the view, presenter and model types for monthly brokerage records. The view takes a list
 * of month records as its data, and it also receives a statistics DataBean through
 * loadBrokerageRecordSuccess. The model exposes only the paged month-record request.
 */
package com.bralevo.broker.mvp.contract;

import com.bralevo.broker.base.BaseModel;
import com.bralevo.broker.base.BasePresenter;
import com.bralevo.broker.base.IBaseView;
import com.bralevo.broker.bean.BrokerageMonthRecordBean;
import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.Observable;

import java.util.List;

public interface BrokerageMonthRecordContract {

    interface BrokerageMonthRecordView extends IBaseView<List<BrokerageMonthRecordBean>> {

        void loadBrokerageRecordSuccess(BrokerageStatisticBean.DataBean bean);
    }

    abstract class BrokerageMonthRecordPresenter extends BasePresenter<BrokerageMonthRecordView> {

        public BrokerageMonthRecordPresenter(BrokerageMonthRecordView brokerageMonthRecordView) {
            super(brokerageMonthRecordView);
        }

        /**
         * Takes the month first and the agent id second, which is the reverse of the argument
         * order in BrokerageContract's requestData and of requestMonthRecord below.
         */
        public abstract void requestData(String executeMonth, String agentId);

        public abstract void requestMonthRecord(String agentId, int type, int pageNo);

    }

    abstract class BrokerageMonthRecordModel extends BaseModel {

        public abstract Observable<BaseResponseModel<List<BrokerageMonthRecordBean>>> requestMonthRecord(String agentId, int type, int pageNo);

    }
}
