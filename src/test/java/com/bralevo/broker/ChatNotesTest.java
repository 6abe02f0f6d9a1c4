package com.bralevo.broker;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bralevo.broker.communication_module.bean.ChatFriendBean;
import com.bralevo.broker.communication_module.bean.HistoryMsgBean;
import com.bralevo.broker.mvp.contract.CommunicationContract;
import com.bralevo.broker.mvp.presenter.CommunicaitonPresenterImpl;
import com.bralevo.broker.mvp.request.DelChatNoteRequest;
import com.bralevo.broker.mvp.request.UserAndMessageRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The server's chat notes and history (KOCLA directory/v1), through the app's presenter. No screen
 * of the first commit drives that presenter, so a small view stands in for one.
 */
public class ChatNotesTest extends BrokerTestCase {

    private final List<String> events = new ArrayList<>();
    private List<ChatFriendBean> notes;
    private List<HistoryMsgBean> history;

    private final CommunicationContract.CommunicationView view = new CommunicationContract.CommunicationView() {
        @Override
        public void saveSuccess(String msg) {
            events.add(msg);
        }

        @Override
        public void delSuccess(String msg) {
            events.add(msg);
        }

        @Override
        public void delFail(String msg) {
            events.add(msg);
        }

        @Override
        public void getHistorySuccess(List<HistoryMsgBean> list) {
            history = list;
        }

        @Override
        public void showProgressDialog(String msg) {
        }

        @Override
        public void dismissProgressDialog() {
        }

        @Override
        public void loadSuccess(List<ChatFriendBean> result) {
            notes = result;
        }

        @Override
        public void netError() {
        }

        @Override
        public void loadFail(String error) {
            events.add(error);
        }

        @Override
        public Context getContext() {
            return Screens.app();
        }
    };

    @Test
    public void savedMessagesMakeNotesAndHistoryAndADeletedNoteLeavesTheList() {
        CommunicaitonPresenterImpl presenter = new CommunicaitonPresenterImpl(view);
        presenter.saveUserAndMessage(new UserAndMessageRequest("u100011", "m3", 1765700120000L, "u100021"));
        Screens.waitFor(() -> events.contains("保存成功"));

        presenter.requestChatNote("u100011");
        Screens.waitFor(() -> notes != null);
        assertEquals(2, notes.size());
        assertEquals("u100021", notes.get(0).haoYouHuanXinId);
        assertEquals("李华", notes.get(0).niCheng);
        assertEquals("王芳", notes.get(1).niCheng);

        presenter.requestHistoryMessage("u100011", "u100031", 0);
        Screens.waitFor(() -> history != null);
        assertEquals(2, history.size());
        assertEquals("周六上午可以", history.get(0).payload.bodies.get(0).msg);
        long newest = history.get(0).timestamp;
        history = null;
        presenter.requestHistoryMessage("u100011", "u100031", newest);
        Screens.waitFor(() -> history != null);
        assertEquals(1, history.size());
        assertEquals("m1", history.get(0).msgId);

        presenter.deleteChatNote(new DelChatNoteRequest("u100021", "u100011"));
        Screens.waitFor(() -> events.contains("删除成功"));
        notes = null;
        presenter.requestChatNote("u100011");
        Screens.waitFor(() -> notes != null);
        assertEquals(1, notes.size());
        assertEquals(2, events.size());
    }
}
