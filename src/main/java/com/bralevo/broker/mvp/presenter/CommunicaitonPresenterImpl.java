/*
 * Backs the chat-contact screen, running four kinds of request on one CommunicationModelImpl:
 * loading the contact list, deleting a contact, saving a message entity and fetching message
 * history. The list and delete requests show a progress dialog and close it from onComplete or
 * onFail. Saving and history requests show no dialog and leave onFail and onComplete empty, so a
 * failure there produces no view call. Each kind of result has its own view callback, so the view
 * can tell which request finished. Every Disposable is handed to the inherited subscribe method.
 */
package com.bralevo.broker.mvp.presenter;

import com.bralevo.broker.base.BaseObserver;
import com.bralevo.broker.communication_module.bean.ChatFriendBean;
import com.bralevo.broker.communication_module.bean.HistoryMsgBean;
import com.bralevo.broker.mvp.contract.CommunicationContract;
import com.bralevo.broker.mvp.model.CommunicationModelImpl;
import com.bralevo.broker.mvp.request.DelChatNoteRequest;
import com.bralevo.broker.mvp.request.UserAndMessageRequest;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CommunicaitonPresenterImpl extends CommunicationContract.CommunicaitonPresenter {
    /**
     * Single model instance shared by all four requests.
     */
    private CommunicationModelImpl mCommunicationModel;

    public CommunicaitonPresenterImpl(CommunicationContract.CommunicationView view) {
        super(view);
        this.mCommunicationModel = new CommunicationModelImpl();
    }

    @Override
    public void attachView() {

    }

    /**
     * 请求联系人列表
     *
     * @param userName
     */
    @Override
    public void requestChatNote(String userName) {
        // The list arrives through loadSuccess, while loadFail carries errors, and both close the
        // dialog through onComplete or onFail.
        mView.get().showProgressDialog("加载中...");
        mCommunicationModel.postChatNote(userName).subscribe(new BaseObserver<List<ChatFriendBean>>() {
            @Override
            public void success(BaseResponseModel<List<ChatFriendBean>> listBaseResponseModel) {
                mView.get().loadSuccess(listBaseResponseModel.data);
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
     * 保存消息实体
     *
     * @param request
     */
    @Override
    public void saveUserAndMessage(UserAndMessageRequest request) {
        mCommunicationModel.saveUserAndMessage(request).subscribe(new BaseObserver<String>() {
            @Override
            public void success(BaseResponseModel<String> stringBaseResponseModel) {
                // saveSuccess receives the response's msg text; the data string is not read.
                mView.get().saveSuccess(stringBaseResponseModel.msg);
            }

            @Override
            public void onFail(String msg) {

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
     * 删除联系人
     *
     * @param request
     */
    @Override
    public void deleteChatNote(DelChatNoteRequest request) {
        mView.get().showProgressDialog("删除中...");
        mCommunicationModel.deleteChatNote(request).subscribe(new BaseObserver<String>() {
            @Override
            public void success(BaseResponseModel<String> stringBaseResponseModel) {
                // delSuccess also receives msg rather than data.
                mView.get().delSuccess(stringBaseResponseModel.msg);
            }

            @Override
            public void onFail(String msg) {
                // A failed delete goes to delFail, kept apart from loadFail, which is used for a
                // failed contact-list load; the dialog is closed afterwards.
                mView.get().delFail(msg);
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
     * 获取聊天记录
     * @param userName
     * @param fromUserName
     * @param time
     */
    @Override
    public void requestHistoryMessage(String userName, String fromUserName, long time) {
        // time is forwarded unchanged as a long, so its unit and meaning are fixed by the model.
        mCommunicationModel.requestHistoryMessage(userName, fromUserName, time).subscribe(new BaseObserver<List<HistoryMsgBean>>() {
            @Override
            public void success(BaseResponseModel<List<HistoryMsgBean>> listBaseResponseModel) {
                // History entries go to getHistorySuccess; with no dialog and an empty onFail, a
                // failed fetch leaves the view untouched.
                mView.get().getHistorySuccess(listBaseResponseModel.data);
            }

            @Override
            public void onFail(String msg) {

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
}
