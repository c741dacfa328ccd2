/*
 * Chooses the ad class for one strategy item by comparing its channel word with the names in
 * Constants. It hands over the item's channelId as the placement, with the item, listener and test
 * flag.
 */
package com.weibo.game.ad.factory;

import android.app.Activity;

import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.impl.ApplovinReward;
import com.weibo.game.ad.impl.DefaultReward;
import com.weibo.game.ad.impl.EverADRewardVideo;
import com.weibo.game.ad.impl.FacebookReward;
import com.weibo.game.ad.intef.GameRewardAdListener;

/**
 * Builds the ad of a strategy item's channel, placed at its channelId; an unknown channel gets
 * DefaultReward.
 */
public class EverADFactory {

    /**
     * Comparing from the constant side means a null channel does not throw; it falls through to
     * DefaultReward. adId is not read here. Example: channel "applovin" with channelId "L1" yields
     * an ApplovinReward placed at L1.
     */
    public static EverADRewardVideo buildRevardVideoAD(Activity activity, String adId, AdStrategyData data,
                                                       GameRewardAdListener listener, boolean isTestDev) {
        if (Constants.order_facebook.equals(data.getChannel())) {
            return new FacebookReward(activity, data.getChannelId(), data, listener, isTestDev);
        } else if (Constants.order_applovin.equals(data.getChannel())) {
            return new ApplovinReward(activity, data.getChannelId(), data, listener, isTestDev);
        }
        return new DefaultReward(activity, data.getChannelId(), data, listener, isTestDev);
    }
}
