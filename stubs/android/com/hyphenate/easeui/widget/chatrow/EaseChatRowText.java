/** Stand-in for EaseUI's EaseChatRowText: a plain text bubble, on the left when received and on the right when sent. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // EaseUI inflates separate sent and received layouts here; this stub adds one plain
        // TextView and picks its side and color per message.
        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setTextColor(Color.BLACK);
        contentView.setPadding(24, 16, 24, 16);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        contentView.setBackgroundColor(received ? Color.WHITE : Color.rgb(0xB2, 0xE2, 0x81));
        EMMessageBody body = message.getBody();
        contentView.setText(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "");
    }
}
