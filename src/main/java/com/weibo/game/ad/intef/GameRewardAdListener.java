package com.weibo.game.ad.intef;

/**
 * Events of one ad network's rewarded video, each with its channel name and placement id (uuid).
 */
public interface GameRewardAdListener {

    void onRewardLoad(String channelName, String uuid);

    void onRewardAdLoaded(String channelName, String uuid);

    void onRewardAdFailed(String errorCode, String errorMessage, String channelName, String uuid);

    void onRewardAdStart(String channelName, String uuid);

    void onRewardAdClicked(String channelName, String uuid);

    void onRewardedComplete(String channelName, String uuid);

    void onRewardedClose(String channelName, String uuid);

    void onRewardShowFailed(String channelName, String msg, String uuid);

    void onRewardShow();
}
