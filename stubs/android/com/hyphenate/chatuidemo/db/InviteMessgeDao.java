/** Stand-in for the chat demo's InviteMessgeDao: friend-invitation records kept in the app's preferences, by sender. */
package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.content.SharedPreferences;

public class InviteMessgeDao {

    private final SharedPreferences store;

    public InviteMessgeDao(Context context) {
        store = context.getSharedPreferences("invite_messages", Context.MODE_PRIVATE);
    }

    /** Drops the invitation records from this user. */
    public void deleteMessage(String from) {
        store.edit().remove(from).apply();
    }
}
