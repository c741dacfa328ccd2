/*
 * Callbacks the game implements to hear a rewarded video load, fail, show, pay its reward and
 * close, in that order during a normal show.
 */
package com.weibo.game.ad.eversdk.interfaces;

import com.weibo.game.ad.eversdk.core.RewardAdData;

/**
 * What the game hears from GameRewardVideoAd.
 */
public interface IEverRewardAdListener {

    void onRewardVideoLoaded(String channelName);

    void onRewardVideoLoadFailed(String errorCode, String errorMessage);

    void showAdSuccess();

    void showAdFiled(String errorMessage);

    void onReward(RewardAdData rewardAdData);

    void onRewardVideoClose();
}
