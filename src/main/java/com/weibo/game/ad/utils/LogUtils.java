/*
 * Singleton logger that writes error-level messages under one fixed tag. Its constructor is
 * protected, so subclasses can exist, while getInstance always returns a base LogUtils.
 */
package com.weibo.game.ad.utils;

import android.util.Log;

/**
 * Writes the SDK's messages to the Android log.
 */
public class LogUtils {
    private static final String TAG = "GameSDK";
    private static LogUtils instance;

    protected LogUtils() {
    }

    public static LogUtils getInstance() {
        if (instance == null) {
            instance = new LogUtils();
        }
        return instance;
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
