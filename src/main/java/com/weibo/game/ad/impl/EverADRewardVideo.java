package com.weibo.game.ad.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;

/**
 * One ad network's rewarded video for one strategy item; _placeid is the network's placement id.
 */
public abstract class EverADRewardVideo {
    protected Activity _activity;
    protected String _placeid;
    protected GameRewardAdListener _rewardAdListener;
    private AdStrategyData _dataModel;

    public EverADRewardVideo(Activity activity, String placeid, AdStrategyData dataModel, GameRewardAdListener adListener, boolean isTestDev) {
        _activity = activity;
        _placeid = placeid;
        _dataModel = dataModel;
        _rewardAdListener = adListener;
    }

    public abstract void load();

    public abstract void show();

    public abstract boolean isReady();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    /**
     * True when this ad was built for the same strategy item.
     */
    public boolean isContain(String channel, String channelId) {
        return TextUtils.equals(_dataModel.getChannel(), channel) && TextUtils.equals(_dataModel.getChannelId(), channelId);
    }
}
