/** Stand-in for the Hyphenate chat SDK's EMChatManager: the logged-in user's conversations, kept in memory per user. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByUser =
            new HashMap<String, Map<String, EMConversation>>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The current user's conversations by id; empty when nobody is logged in. */
    public Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        if (user == null) {
            return new HashMap<String, EMConversation>();
        }
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new HashMap<String, EMConversation>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    /** The conversation with this id, or null when there is none. */
    public EMConversation getConversation(String username) {
        return getAllConversations().get(username);
    }
}
