/**
 * Stand-in for EaseUI's EaseChatTextPresenter: makes the row for a message and binds each message to
 * it. Subclasses supply their own row; the default is a plain text row.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

public class EaseChatTextPresenter {

    public EaseChatRow createChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return onCreateChatRow(context, message, position, adapter);
    }

    /** Shows the message in the row; a received message is then handled as read. */
    public void setup(EaseChatRow row, EMMessage message, int position) {
        row.setUpView(message, position);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            handleReceiveMessage(message);
        }
    }

    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowText(context, message, position, adapter);
    }

    protected void handleReceiveMessage(EMMessage message) {
        message.setUnread(false);
    }
}
