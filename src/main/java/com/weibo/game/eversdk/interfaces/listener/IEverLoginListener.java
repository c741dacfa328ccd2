package com.weibo.game.eversdk.interfaces.listener;

/**
 * What the game hears of a sign-in.
 */
public interface IEverLoginListener {

    void onLoginFailed(String errorMsg, String type);
}
