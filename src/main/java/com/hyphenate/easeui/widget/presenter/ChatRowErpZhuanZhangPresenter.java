/*
 * Maps one custom text message kind to its row: onCreateChatRow returns a ChatRowErpZhuanZhang
 * built from the message, and handleReceiveMessage has an empty body, so receipt does nothing
 * here.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.ChatRowErpZhuanZhang;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatRowErpZhuanZhangPresenter extends EaseChatTextPresenter{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowErpZhuanZhang(context, message, position, adapter);
    }

    @Override
    protected void handleReceiveMessage(EMMessage message) {

    }
}
