/**
 * Stand-in for the Hyphenate chat SDK's EMGroupManager: looks groups up by id among the public groups
 * that the server stand-in seeds.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {

    /** Code for a group id that does not exist. */
    static final int GROUP_INVALID_ID = 605;

    private final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();

    /** A public group that the chat server holds (called by the server stand-in when it seeds). */
    public void addGroup(String groupId, String groupName) {
        groups.put(groupId, new EMGroup(groupId, groupName));
    }

    /**
     * Answers from memory here; the real call makes a blocking server request.
     */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(GROUP_INVALID_ID, "group " + groupId + " does not exist");
        }
        return group;
    }
}
