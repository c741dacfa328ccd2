package com.weibo.game.ad.eversdk.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device values that the requests send: the device id and the user agent (UA, set by initDevice).
 */
public class SystemDevice {
    private static SystemDevice instance;
    public String UA;

    public static SystemDevice getInstance() {
        if (instance == null) {
            instance = new SystemDevice();
        }
        return instance;
    }

    public static void initDevice(Context context) {
        getInstance().UA = System.getProperty("http.agent");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
