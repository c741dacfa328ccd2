package com.weibo.game.network.other;

import com.weibo.game.eversdk.core.AuthorizationData;

/**
 * A sign-in error answer; its data names the accounts that the player signed in with before.
 */
public class ErrorObject {
    private AuthorizationData data;

    public AuthorizationData getData() {
        return data;
    }

    public void setData(AuthorizationData data) {
        this.data = data;
    }
}
