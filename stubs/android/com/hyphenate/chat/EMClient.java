/** Stand-in for the Hyphenate chat SDK's EMClient: an in-memory chat client that remembers who is logged in. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    /** Code reported for an empty user name. */
    static final int INVALID_USER_NAME = 101;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;
    /** Told after each login, before the caller; the server stand-in delivers pending pushes then. */
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Any password is accepted; there is no chat server. */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty()) {
            callback.onError(INVALID_USER_NAME, "user name is empty");
            return;
        }
        chatManager.endSession();
        currentUser = userName;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    /**
     * unbindToken is ignored here; the real client unregisters the device's push token when it is
     * true.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        chatManager.endSession();
        currentUser = null;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
