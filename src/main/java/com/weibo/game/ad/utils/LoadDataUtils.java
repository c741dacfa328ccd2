/*
 * Sends ad event counts to the ad server through StatisticsAdDataRequest and adds the device id
 * read through the stored context. getChannel turns a channel word into the number sent with each
 * count. A statistics call needs getInstance to have been called with a context first, because
 * that is where the context is set.
 */
package com.weibo.game.ad.utils;

import android.content.Context;

import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.http.StatisticsAdDataRequest;
import com.weibo.game.ad.eversdk.utils.SystemDevice;

/**
 * Reports ad events to the ad server for the device's user.
 */
public class LoadDataUtils {
    private static LoadDataUtils instance;
    private Context mContext;

    /**
     * Keeps the application context rather than the one passed in, so the singleton never holds an
     * activity. Each call replaces the stored context.
     */
    public static LoadDataUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LoadDataUtils();
        }
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    /**
     * The channel id sent as channel_id: 1 Facebook, 2 AppLovin, 0 any other.
     */
    public int getChannel(String channelName) {
        if (Constants.order_facebook.equals(channelName)) {
            return 1;
        } else if (Constants.order_applovin.equals(channelName)) {
            return 2;
        }
        return 0;
    }

    /**
     * Passes no listener, so the caller never hears whether the count arrived. This form sends no
     * error text.
     */
    public void statisticsAdData(String appKey, String adId, int countType, int channel, int adType,
                                 String placementId, String durations) {
        new StatisticsAdDataRequest(mContext).statisticsAdDataCount(appKey, SystemDevice.getDeviceId(mContext), adId,
                countType, channel, adType, placementId, durations, null);
    }

    /**
     * Carries errorMsg as well. The request takes durations before errorMsg, the reverse of this
     * method's parameter order.
     */
    public void statisticsAdData(String appKey, String adId, int countType, int channel, int adType,
                                 String placementId, String errorMsg, String durations) {
        new StatisticsAdDataRequest(mContext).statisticsAdDataCount(appKey, SystemDevice.getDeviceId(mContext), adId,
                countType, channel, adType, placementId, durations, errorMsg, null);
    }
}
