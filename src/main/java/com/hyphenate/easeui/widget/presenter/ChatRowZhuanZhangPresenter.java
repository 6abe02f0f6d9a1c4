/*
 * Binds one custom text message kind to its list row: onCreateChatRow returns a ChatRowZhuanZhang
 * for the message, and handleReceiveMessage is empty, so arrival of such a message triggers
 * nothing here.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.ChatRowZhuanZhang;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatRowZhuanZhangPresenter extends EaseChatTextPresenter{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowZhuanZhang(context, message, position, adapter);
    }

    @Override
    protected void handleReceiveMessage(EMMessage message) {

    }
}
