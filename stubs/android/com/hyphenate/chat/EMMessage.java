/** Stand-in for the Hyphenate chat SDK's EMMessage: one chat message with its text body and string attributes. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    /**
     * This stub has text only, whereas the Hyphenate SDK's Type also covers image, video,
     * location, voice, file and command messages.
     */
    public enum Type { TXT }

    public enum Direct { SEND, RECEIVE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final Type type;
    private final Direct direct;
    private String msgId = String.valueOf(NEXT_ID.incrementAndGet());
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A text message from the logged-in user to a user or group id. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** An incoming message, unread until its conversation is read. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    /** The copy a recipient holds of a message sent to them. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.chatType = chatType;
        copy.body = body;
        copy.attributes.putAll(attributes);
        copy.unread = true;
        return copy;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    /**
     * This stub holds only string attributes, whereas the SDK also has setAttribute overloads for
     * boolean, int, long and JSON values.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The conversation this message belongs to, seen from the side that holds it. */
    String conversationId() {
        if (chatType != ChatType.Chat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }
}
