/*
 * Groups the view, presenter and model types for chat. Each of the presenter's four requests pairs
 * with a model call that returns an Observable of a wrapped response. The friend list is the
 * view's base data type. Save, delete and history results reach the view through its extra
 * callbacks, and deletion has separate success and failure callbacks.
 */
package com.bralevo.broker.mvp.contract;

import com.bralevo.broker.base.BaseModel;
import com.bralevo.broker.base.BasePresenter;
import com.bralevo.broker.base.IBaseView;
import com.bralevo.broker.communication_module.bean.ChatFriendBean;
import com.bralevo.broker.communication_module.bean.HistoryMsgBean;
import com.bralevo.broker.mvp.request.DelChatNoteRequest;
import com.bralevo.broker.mvp.request.UserAndMessageRequest;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.Observable;

import java.util.List;

public interface CommunicationContract {

    interface CommunicationView extends IBaseView<List<ChatFriendBean>> {

        void saveSuccess(String bean);

        void delSuccess(String msg);

        void delFail(String msg);

        void getHistorySuccess(List<HistoryMsgBean> list);
    }

    abstract class CommunicaitonPresenter extends BasePresenter<CommunicationView> {

        public CommunicaitonPresenter(CommunicationView communicationView) {
            super(communicationView);
        }

        /**
         * Pairs with the model's postChatNote, which names its single argument userName rather
         * than userId.
         */
        public abstract void requestChatNote(String userId);

        public abstract void saveUserAndMessage(UserAndMessageRequest request);

        public abstract void deleteChatNote(DelChatNoteRequest request);

        /**
         * lastTime is a long and goes unchanged, with both ids, to the model's
         * requestHistoryMessage.
         */
        public abstract void requestHistoryMessage(String uid,String fid,long lastTime);
    }

    abstract class CommunicationModel extends BaseModel {

        public abstract Observable<BaseResponseModel<List<ChatFriendBean>>> postChatNote(String userName);

        public abstract Observable<BaseResponseModel<String>> saveUserAndMessage(UserAndMessageRequest userAndMessageRequest);

        public abstract Observable<BaseResponseModel<String>> deleteChatNote(DelChatNoteRequest delChatNoteRequest);

        public abstract Observable<BaseResponseModel<List<HistoryMsgBean>>> requestHistoryMessage(String uid,String fid,long lastTime);
    }
}
