package com.zalsato.base;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * Sender of a chat message. Id "0" is the user's own side (outgoing), "1" the server or friend.
 * The avatar is a drawable name such as "ic_launcher", resolved by the screen's image loader.
 */
public class Author implements IUser {
    private final String id;
    private final String name;
    private final String avatar;
    private final boolean online;

    public Author(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.online = online;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public boolean isOnline() {
        return online;
    }
}
