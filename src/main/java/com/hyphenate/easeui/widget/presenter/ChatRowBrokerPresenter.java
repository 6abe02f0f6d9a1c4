/*
 * Supplies the chat row for one custom text message kind: onCreateChatRow wraps the message in a
 * ChatRowBrokeMsg, and handleReceiveMessage is left empty, so receipt triggers nothing.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.ChatRowBrokeMsg;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatRowBrokerPresenter extends EaseChatTextPresenter{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowBrokeMsg(context, message, position, adapter);
    }

    @Override
    protected void handleReceiveMessage(EMMessage message) {

    }
}
