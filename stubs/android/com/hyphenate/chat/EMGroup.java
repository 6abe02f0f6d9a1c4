/** Stand-in for the Hyphenate chat SDK's EMGroup: a group's id and name. */
package com.hyphenate.chat;

public class EMGroup {

    private final String groupId;
    private final String groupName;

    EMGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
