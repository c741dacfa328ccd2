/*
 * Acts as a rewarded video with no ad network behind it. load reports a failure with code 2000 and
 * the ad_no_load text under the source name Default. show reports a show failure with the same
 * code and text, and isReady always returns false. Both reports are skipped when either the
 * listener or the activity is null, and pause, resume and destroy do nothing.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.sinagameadsdk.R;

public class DefaultReward extends EverADRewardVideo {

    public DefaultReward(Activity activity, String placeid, AdStrategyData dataModel, GameRewardAdListener adListener, boolean isTestDev) {
        super(activity, placeid, dataModel, adListener, isTestDev);
    }

    @Override
    public void load() {
        if (_rewardAdListener != null && _activity != null) {
            _rewardAdListener.onRewardAdFailed("2000", _activity.getResources().getString(R.string.ad_no_load),"Default",_placeid);
        }

    }

    @Override
    public void show() {
        if (_rewardAdListener != null && _activity != null) {
            _rewardAdListener.onRewardShowFailed("2000", _activity.getResources().getString(R.string.ad_no_load), _placeid);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
