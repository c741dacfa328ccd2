/*
 * Checks that an AppLovin video stopped before its end reports only the close and never a
 * completed reward.
 */
package com.weibo.game.ad.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.factory.EverADFactory;
import com.weibo.game.ad.intef.GameRewardAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplovinRewardTest {

    @Test
    public void aVideoClosedBeforeItEndsPaysNoReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // A dynamic proxy implements the listener and records the name of each method called, so
        // any extra event shows up in the list.
        GameRewardAdListener listener = (GameRewardAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GameRewardAdListener.class}, (proxy, method, args) -> events.add(method.getName()));
        AdStrategyData data = new AdStrategyData();
        data.setChannel("applovin");
        // Channel "applovin" makes the factory return an ApplovinReward. No channelId is set,
        // which this test does not need.
        ApplovinReward reward = (ApplovinReward) EverADFactory.buildRevardVideoAD(activity, "A1", data, listener, false);

        // Calls the playback listener directly with 40 percent viewed and fullyWatched false,
        // which means the video stopped early.
        reward.videoPlaybackListener.videoPlaybackEnded(new AppLovinAd(), 40, false);

        assertEquals(Arrays.asList("onRewardedClose"), events);
    }
}
