/*
 * Backs the customer settings screen through one CustomerSettingModelImpl created in the
 * constructor. It loads the impression options and saves an impression, a follow-up record or a
 * customer address. The three save methods share one shape: show a "正在保存..." dialog, subscribe a
 * BaseObserver, send the server's msg to saveSuccess, send errors to loadFail, and close the
 * dialog from onFail or onComplete. Because all three report through the same callbacks, the view
 * must track which save it started to know which one a callback answers. Loading the impression
 * list shows no dialog and only logs failures.
 */
package com.bralevo.broker.mvp.presenter;

import com.bralevo.broker.base.BaseObserver;
import com.bralevo.broker.bean.DemoImpressBean;
import com.bralevo.broker.mvp.contract.CustomerSettingContract;
import com.bralevo.broker.mvp.model.CustomerSettingModelImpl;
import com.bralevo.broker.mvp.request.CustomerAddressRequest;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.utils.LogUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CustomerSettingPresenterImpl extends CustomerSettingContract.CustomerSettingPresenter {

    /**
     * Single model used by the load and by all three save requests.
     */
    CustomerSettingModelImpl mCustomerSettingModel;

    public CustomerSettingPresenterImpl(CustomerSettingContract.CustomerSettingView view) {
        super(view);
        this.mCustomerSettingModel = new CustomerSettingModelImpl();
    }

    @Override
    public void attachView() {

    }

    /**
     * 请求销售印象列表数据
     */
    @Override
    public void requestDemoImpress() {
        // No progress dialog is shown for this load, and onComplete is left empty.
        mCustomerSettingModel.getData().subscribe(new BaseObserver<List<List<DemoImpressBean>>>() {
            @Override
            public void success(BaseResponseModel<List<List<DemoImpressBean>>> listBaseResponseModel) {
                // data is a list of lists of DemoImpressBean and is passed to loadSuccess still
                // nested, without flattening.
                mView.get().loadSuccess(listBaseResponseModel.data);
            }

            @Override
            public void onFail(String msg) {
                // A failure is only logged through LogUtils.d; the view receives no loadFail call.
                LogUtils.d(msg);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                subscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 保存销售印象
     */
    @Override
    public void saveImpress(String agentId, String parentId, String impression) {
        // agentId, parentId and impression go to the model as separate strings; nothing here
        // checks them for empty values.
        mView.get().showProgressDialog("正在保存...");
        mCustomerSettingModel.saveImpress(agentId, parentId, impression).subscribe(new BaseObserver<String>() {
            @Override
            public void success(BaseResponseModel<String> s) {
                // saveSuccess receives the response's msg, not its data.
                mView.get().saveSuccess(s.msg);
            }

            @Override
            public void onFail(String msg) {
                // A failed save is reported through loadFail, the same callback that load errors
                // use, and then the dialog is closed.
                mView.get().loadFail(msg);
                mView.get().dismissProgressDialog();

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                subscribe(d);
            }

            @Override
            public void onComplete() {
                mView.get().dismissProgressDialog();
            }
        });
    }

    /**
     * 添加跟进记录
     * @param agentId
     * @param parentId
     * @param content
     */
    @Override
    public void addCustomerRecord(String agentId, String parentId, String content) {
        // Same flow as saveImpress with content in place of impression, so the view sees identical
        // saveSuccess and loadFail calls.
        mView.get().showProgressDialog("正在保存...");
        mCustomerSettingModel.addCustomerRecord(agentId, parentId, content)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void success(BaseResponseModel<String> stringBaseResponseModel) {
                        mView.get().saveSuccess(stringBaseResponseModel.msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.get().loadFail(msg);
                        mView.get().dismissProgressDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        mView.get().dismissProgressDialog();
                    }
                });
    }

    /**
     * 客户地址
     * @param request
     */
    @Override
    public void saveCustomerAddress(CustomerAddressRequest request) {
        // The whole request object is passed to addCustomerAddress; unlike the other saves, no
        // individual fields are handled here.
        mView.get().showProgressDialog("正在保存...");
        mCustomerSettingModel.addCustomerAddress(request)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void success(BaseResponseModel<String> stringBaseResponseModel) {
                        mView.get().saveSuccess(stringBaseResponseModel.msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.get().loadFail(msg);
                        mView.get().dismissProgressDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        mView.get().dismissProgressDialog();
                    }
                });
    }
}
