/** Stand-in for EaseUI's EaseChatRowV2: the chat row base that the app's custom rows extend. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRowV2 extends EaseChatRow {

    public EaseChatRowV2(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
