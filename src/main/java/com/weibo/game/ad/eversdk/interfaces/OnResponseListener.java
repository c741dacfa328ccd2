package com.weibo.game.ad.eversdk.interfaces;

/**
 * Answer of a request task, delivered on the main thread.
 */
public interface OnResponseListener<T> {

    void onSuccess(T response);

    /**
     * The server could not be reached or answered an error status.
     */
    void onFailure(String errorMsg);
}
