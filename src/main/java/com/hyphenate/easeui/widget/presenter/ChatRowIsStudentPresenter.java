/*
 * Provides the chat row for one custom text message kind: onCreateChatRow builds a
 * ChatRowIsStudent for the message, while handleReceiveMessage has an empty body, so receiving it
 * does nothing further.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.ChatRowIsStudent;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatRowIsStudentPresenter extends EaseChatTextPresenter{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowIsStudent(context, message, position, adapter);
    }

    @Override
    protected void handleReceiveMessage(EMMessage message) {

    }
}
