package com.bralevo.broker.communication_module.bean;

/**
 * Chat user. Its fields are not called name or avatar, so that subclasses that declare those
 * can still be written by Gson.
 */
public class User {

    private String nick;
    private String userAvatar;

    public User(String name) {
        this.nick = name;
    }

    /**
     * The accessors use the name avatar while the field stays userAvatar; nick is set only through
     * the constructor.
     */
    public String getAvatar() {
        return userAvatar;
    }

    public void setAvatar(String avatar) {
        this.userAvatar = avatar;
    }
}
