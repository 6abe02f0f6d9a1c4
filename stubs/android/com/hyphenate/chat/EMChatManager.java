/**
 * Stand-in for the Hyphenate chat SDK's EMChatManager: every user's conversations, kept in memory.
 * A message sent to a user lands in that user's conversation with the sender; importMessages files
 * messages that came from elsewhere (system pushes, other users) under their recipient.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByUser =
            new HashMap<String, Map<String, EMConversation>>();
    /** Conversations taken off a user's list with their messages kept, by user and id. */
    private final Map<String, EMConversation> kept = new HashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = Collections.synchronizedMap(new HashMap<String, EMConversation>());
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    /** The current user's conversations by id; empty when nobody is logged in. */
    public Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        if (user == null) {
            return new HashMap<String, EMConversation>();
        }
        return conversationsOf(user);
    }

    /** The conversation with this id, or null when there is none. */
    public EMConversation getConversation(String username) {
        return getAllConversations().get(username);
    }

    /** The conversation with this id, opened when asked for and absent. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = client.getCurrentUser();
        EMConversation conversation = getConversation(id);
        if (conversation == null && createIfNotExists && user != null) {
            conversation = open(user, id, type);
        }
        return conversation;
    }

    /** The user's conversation with this id: listed, else kept from a deletion, else new. */
    private EMConversation open(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                synchronized (kept) {
                    conversation = kept.remove(user + "/" + id);
                }
                if (conversation == null) {
                    conversation = new EMConversation(id, type);
                }
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    private void file(String user, EMMessage message) {
        open(user, message.conversationId(), EMConversation.typeOf(message.getChatType())).appendMessage(message);
    }

    /** Files the message under the sender and, for a one-to-one chat, delivers it to the recipient. */
    public void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        message.setFrom(user);
        file(user, message);
        if (message.getChatType() == EMMessage.ChatType.Chat && message.getTo() != null && !message.getTo().equals(user)) {
            file(message.getTo(), message.receivedCopy());
        }
    }

    /** Files messages that arrived from elsewhere under their recipients and tells the listeners. */
    public void importMessages(List<EMMessage> messages) {
        String user = client.getCurrentUser();
        List<EMMessage> mine = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            String owner = message.direct() == EMMessage.Direct.SEND ? message.getFrom() : message.getTo();
            if (owner == null) {
                continue;
            }
            file(owner, message);
            if (owner.equals(user)) {
                mine.add(message);
            }
        }
        // Listeners are told here, while the Hyphenate SDK's importMessages only stores the
        // messages.
        if (!mine.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(mine);
            }
        }
    }

    /** The message with this id in any user's conversations, listed or kept; null when there is none. */
    public EMMessage getMessage(String messageId) {
        // This searches every user's conversations, not only the logged-in user's, as the SDK's
        // local store does.
        List<EMConversation> all = new ArrayList<EMConversation>();
        synchronized (this) {
            for (Map<String, EMConversation> conversations : conversationsByUser.values()) {
                all.addAll(new ArrayList<EMConversation>(conversations.values()));
            }
        }
        synchronized (kept) {
            all.addAll(kept.values());
        }
        for (EMConversation conversation : all) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(messageId)) {
                    return message;
                }
            }
        }
        return null;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : new ArrayList<EMConversation>(getAllConversations().values())) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Removes the conversation from the list. Unless its messages go with it, they come back
     * with the conversation when the next message arrives.
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        String user = client.getCurrentUser();
        EMConversation conversation = getAllConversations().remove(username);
        synchronized (kept) {
            if (deleteMessages) {
                kept.remove(user + "/" + username);
            } else if (conversation != null) {
                kept.put(user + "/" + username, conversation);
            }
        }
        return conversation != null;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Listeners belong to one login session. */
    void endSession() {
        listeners.clear();
    }
}
