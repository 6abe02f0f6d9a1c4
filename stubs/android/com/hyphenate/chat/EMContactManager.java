/** Stand-in for the Hyphenate chat SDK's EMContactManager: friend invitations and contacts, kept in memory. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    /** Code for a call that needs a logged-in user. */
    static final int USER_NOT_LOGIN = 201;

    private final EMClient client;
    /** user -> users who invited them. */
    private final Map<String, Set<String>> invitations = new HashMap<String, Set<String>>();
    /** user -> contacts. */
    private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private String user() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    private static Set<String> of(Map<String, Set<String>> map, String user) {
        Set<String> set = map.get(user);
        if (set == null) {
            set = new HashSet<String>();
            map.put(user, set);
        }
        return set;
    }

    /** Invites a user to become a contact; the reason is the text they would see. */
    public synchronized void addContact(String username, String reason) throws HyphenateException {
        of(invitations, username).add(user());
    }

    /** Accepts a user's invitation: both become each other's contacts. */
    public synchronized void acceptInvitation(String username) throws HyphenateException {
        String user = user();
        of(invitations, user).remove(username);
        of(contacts, user).add(username);
        of(contacts, username).add(user);
    }
}
