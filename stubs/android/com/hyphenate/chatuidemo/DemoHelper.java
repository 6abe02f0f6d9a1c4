/** Stand-in for the chat demo's DemoHelper: holds the current chat user name and the contact list in memory. */
package com.hyphenate.chatuidemo;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

public class DemoHelper {

    private static final DemoHelper INSTANCE = new DemoHelper();

    private final Map<String, EaseUser> contactList = new HashMap<String, EaseUser>();
    private Context appContext;
    private String currentUserName;

    private DemoHelper() {
    }

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Only the application context is kept; the demo's helper also initialises the chat SDK and
     * EaseUI here.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Map<String, EaseUser> getContactList() {
        return contactList;
    }

    public void setContactList(Map<String, EaseUser> contacts) {
        contactList.clear();
        if (contacts != null) {
            contactList.putAll(contacts);
        }
    }

    public String getCurrentUsernName() {
        return currentUserName;
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    /** Logs out of the chat client, forgets the user and contacts, then reports to the callback. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                currentUserName = null;
                contactList.clear();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
