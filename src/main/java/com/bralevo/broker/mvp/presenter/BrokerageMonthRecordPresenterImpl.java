/*
 * Drives the monthly brokerage screen with two independent requests: a paged list of month
 * records, and a statistics object for a user and date. Each result is forwarded to the view. Each
 * request opens a progress dialog, subscribes an anonymous BaseObserver to a model observable and
 * hands the Disposable to the inherited subscribe method. The dialog is closed from onComplete or
 * onFail. The two models are built once in the constructor and reused on every call. The view is
 * fetched through mView.get() inside each callback rather than kept in a local.
 */
package com.bralevo.broker.mvp.presenter;

import com.bralevo.broker.base.BaseObserver;
import com.bralevo.broker.bean.BrokerageMonthRecordBean;
import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.mvp.contract.BrokerageMonthRecordContract;
import com.bralevo.broker.mvp.model.BrokerageModelImpl;
import com.bralevo.broker.mvp.model.BrokerageMonthRecordModelImpl;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BrokerageMonthRecordPresenterImpl extends BrokerageMonthRecordContract.BrokerageMonthRecordPresenter{

    /**
     * Source of the paged month-record list used by requestMonthRecord.
     */
    private BrokerageMonthRecordModelImpl mBrokerageMonthRecordModel;
    /**
     * Source of the statistics used by requestData; it is the same model type
     * BrokeragePresenterImpl uses.
     */
    private BrokerageModelImpl mBrokerageModel;

    public BrokerageMonthRecordPresenterImpl(BrokerageMonthRecordContract.BrokerageMonthRecordView view) {
        super(view);
        this.mBrokerageMonthRecordModel = new BrokerageMonthRecordModelImpl();
        this.mBrokerageModel = new BrokerageModelImpl();
    }

    @Override
    public void attachView() {

    }

    /**
     * pageNo and pageSize go to the model unchanged, and no paging state is kept here, so the
     * caller has to track which page to ask for next.
     */
    @Override
    public void requestMonthRecord(String userName, int pageNo, int pageSize) {
        mView.get().showProgressDialog("加载中...");
        mBrokerageMonthRecordModel.requestMonthRecord(userName, pageNo, pageSize).subscribe(new BaseObserver<List<BrokerageMonthRecordBean>>() {

            @Override
            public void success(BaseResponseModel<List<BrokerageMonthRecordBean>> listBaseResponseModel) {
                // The data list is passed to loadSuccess exactly as received; nothing here filters
                // or checks it.
                mView.get().loadSuccess(listBaseResponseModel.data);
            }

            @Override
            public void onFail(String msg) {
                // On failure the message reaches loadFail first, and only then is the dialog
                // closed.
                mView.get().loadFail(msg);
                mView.get().dismissProgressDialog();

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The Disposable is handed to the base presenter's subscribe, which is the only
                // place this presenter passes it on.
                subscribe(d);
            }

            @Override
            public void onComplete() {
                mView.get().dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the same statistics as BrokeragePresenterImpl.requestData but reports them through
     * loadBrokerageRecordSuccess. This lets the view tell them apart from the month-record list,
     * which arrives through loadSuccess.
     */
    @Override
    public void requestData(String userName, String date) {
        mView.get().showProgressDialog("加载中...");
        mBrokerageModel.getData(userName, date)
                .subscribe(new BaseObserver<BrokerageStatisticBean.DataBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        mView.get().dismissProgressDialog();
                    }

                    //请求成功
                    @Override
                    public void success(BaseResponseModel<BrokerageStatisticBean.DataBean> dataBeanBaseResponseModel) {
                        mView.get().loadBrokerageRecordSuccess(dataBeanBaseResponseModel.data);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Here the dialog is dismissed before loadFail, the reverse of the order
                        // in requestMonthRecord.
                        mView.get().dismissProgressDialog();
                        mView.get().loadFail(msg);
                    }
                });
    }
}
