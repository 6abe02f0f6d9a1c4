/** Stand-in for the Hyphenate chat SDK's EMConversation: one conversation and its unread count. */
package com.hyphenate.chat;

public class EMConversation {

    private final String conversationId;
    int unreadMsgCount;

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }
}
