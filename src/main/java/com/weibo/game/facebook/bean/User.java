/*
 * Holds the Facebook user id and access token string from a sign-in. Both are set once in the
 * constructor and have no setters.
 */
package com.weibo.game.facebook.bean;

/**
 * What a Facebook sign-in gives.
 */
public class User {
    private String userId;
    private String token;

    public User(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
