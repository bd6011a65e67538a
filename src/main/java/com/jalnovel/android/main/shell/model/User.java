package com.jalnovel.android.main.shell.model;

/**
 * The logged-in user as the game sees it.
 */
public class User {

    private final String uid;

    private final String userName;

    private final String accessToken;

    private final String avatar;

    private final String channelLoginType;

    public User(String uid, String userName, String accessToken, String avatar, String channelLoginType) {
        this.uid = uid;
        this.userName = userName;
        this.accessToken = accessToken;
        this.avatar = avatar;
        this.channelLoginType = channelLoginType;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannelLoginType() {
        return channelLoginType;
    }
}
