/*
 * Loads the transaction-record filter conditions from getTranscationRecordCondition and composes
 * the base model's transformer() onto the result. Unlike the other model classes here, it calls
 * oneService rather than koclaService.
 */
package com.bralevo.broker.mvp.model;

import com.bralevo.broker.bean.TranscationFilterConditionBean;
import com.bralevo.broker.mvp.contract.TranscationRecordContract;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.net.api.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class TranscationRecordModelImpl extends TranscationRecordContract.TranscationRecordModel {

    @Override
    public Observable<BaseResponseModel<List<TranscationFilterConditionBean>>> requestCondition() {
        return RetrofitManager.oneService().getTranscationRecordCondition().compose(transformer());
    }
}
