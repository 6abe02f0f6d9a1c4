/** Stand-in for EaseUI's EaseUserUtils: the names and avatars the chat screens show for chat ids. */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EaseUserUtils {

    private static final Map<String, EaseUser> USERS = new ConcurrentHashMap<String, EaseUser>();

    public static void setUser(String username, String nick, String avatar) {
        EaseUser user = new EaseUser(username);
        user.setNickname(nick);
        user.setAvatar(avatar);
        USERS.put(username, user);
    }

    /** The user registered under this id, or null. */
    public static EaseUser getUserInfo(String username) {
        return username == null ? null : USERS.get(username);
    }
}
