/*
 * Groups the view, presenter and model types for loading transaction-record filter conditions.
 * requestCondition takes no arguments on either the presenter or the model, so the caller cannot
 * shape the query. The model's list of TranscationFilterConditionBean is the view's data type.
 */
package com.bralevo.broker.mvp.contract;

import com.bralevo.broker.base.BaseModel;
import com.bralevo.broker.base.BasePresenter;
import com.bralevo.broker.base.IBaseView;
import com.bralevo.broker.bean.TranscationFilterConditionBean;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.Observable;

import java.util.List;

public interface TranscationRecordContract {

    interface TranscationRecordView extends IBaseView<List<TranscationFilterConditionBean>> {

    }

    abstract class TranscationRecordPresenter extends BasePresenter<TranscationRecordView> {

        public TranscationRecordPresenter(TranscationRecordView transcationRecordView) {
            super(transcationRecordView);
        }

        public abstract void requestCondition();
    }

    abstract class TranscationRecordModel extends BaseModel {

        public abstract Observable<BaseResponseModel<List<TranscationFilterConditionBean>>> requestCondition();
    }
}
