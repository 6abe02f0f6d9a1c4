package com.bralevo.broker.communication_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The conversations of the messages tab: name and avatar from the server (by chat id), the last
 * message, its time and the unread count.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

    /**
     * Keyed by chat id; either map may be null, and a missing entry falls back to other sources.
     */
    private final Map<String, String> nameMap;
    private final Map<String, String> avatarMap;

    public ChatAllHistoryAdapter(Context context, int resource, List<EMConversation> objects,
                                 Map<String, String> nameMap, Map<String, String> avatarMap) {
        super(context, resource, objects);
        this.nameMap = nameMap;
        this.avatarMap = avatarMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every view below is set on each call and nothing from an earlier
        // conversation stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
        }
        EMConversation conversation = getItem(position);
        String id = conversation.conversationId();
        String name = nameMap == null ? null : nameMap.get(id);
        // Name order: the server's name, then the chat library's nickname, then the chat id
        // itself.
        if (StringUtils.isEmpty(name)) {
            EaseUser user = EaseUserUtils.getUserInfo(id);
            name = user != null && !StringUtils.isEmpty(user.getNickname()) ? user.getNickname() : id;
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(name);

        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        String avatarUrl = StringUtils.validAvatar(avatarMap == null ? null : avatarMap.get(id));
        if (avatarUrl != null) {
            // The default head shows while loading and also when there is no usable URL.
            Picasso.with(getContext()).load(avatarUrl).placeholder(R.drawable.img_head).into(avatar);
        } else {
            avatar.setImageResource(R.drawable.img_head);
        }

        TextView unread = (TextView) convertView.findViewById(R.id.unread_count);
        int count = conversation.getUnreadMsgCount();
        unread.setText(String.valueOf(count));
        // INVISIBLE rather than GONE keeps the badge's space, so the row looks the same with or
        // without unread messages.
        unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);

        EMMessage last = conversation.getLastMessage();
        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        if (last != null) {
            // Only text messages show their content; other message types show an empty line.
            message.setText(last.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            // getMsgTime is in milliseconds; it is shown as month, day, hour and minute, with no
            // year.
            time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
        } else {
            message.setText("");
            time.setText("");
        }
        return convertView;
    }
}
