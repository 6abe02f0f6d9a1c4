/*
 * Implements the chat model by passing each argument unchanged to a matching koclaService endpoint
 * and composing the base model's transformer() onto every returned Observable. No request objects
 * are built or altered here; the delete and save requests arrive already built from the caller.
 */
package com.bralevo.broker.mvp.model;

import com.bralevo.broker.communication_module.bean.ChatFriendBean;
import com.bralevo.broker.communication_module.bean.HistoryMsgBean;
import com.bralevo.broker.mvp.contract.CommunicationContract;
import com.bralevo.broker.mvp.request.DelChatNoteRequest;
import com.bralevo.broker.mvp.request.UserAndMessageRequest;
import com.bralevo.broker.net.api.BaseResponseModel;
import com.bralevo.broker.net.api.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class CommunicationModelImpl extends CommunicationContract.CommunicationModel {
    /**
     * The user name goes to the postChatNote endpoint, and the wrapped result is the chat friend
     * list.
     */
    @Override
    public Observable<BaseResponseModel<List<ChatFriendBean>>> postChatNote(String userName) {

        return RetrofitManager.koclaService().postChatNote(userName).compose(transformer());
    }

    @Override
    public Observable<BaseResponseModel<String>> saveUserAndMessage(UserAndMessageRequest userAndMessageRequest) {
        return RetrofitManager.koclaService().postUserAndMessage(userAndMessageRequest).compose(transformer());
    }

    @Override
    public Observable<BaseResponseModel<String>> deleteChatNote(DelChatNoteRequest delChatNoteRequest) {
        return RetrofitManager.koclaService().deleteChatNote(delChatNoteRequest).compose(transformer());
    }

    /**
     * Both ids and the lastTime value go in the same order to the getHistoryMessage endpoint.
     */
    @Override
    public Observable<BaseResponseModel<List<HistoryMsgBean>>> requestHistoryMessage(String uid, String fid, long lastTime) {
        return RetrofitManager.koclaService().getHistoryMessage(uid,fid,lastTime).compose(transformer());
    }
}
