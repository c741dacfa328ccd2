package com.weibo.game.facebook;

import com.weibo.game.facebook.bean.User;

/**
 * The end of a Facebook sign-in.
 */
public interface LogInStateListener {

    void OnLoginSuccess(User user, String message);

    void OnLoginError(String errorMsg);
}
