/*
 * Wraps an AppLovin incentivized interstitial as a rewarded video. It turns AppLovin callbacks
 * into GameRewardAdListener calls tagged with Constants.order_applovin and the placement id. load
 * creates and preloads an interstitial unless the current one is already ready, and adLoadListener
 * reports the outcome. show plays the ad with rewardListener and videoPlaybackListener attached.
 * The reward verification callbacks only log; the start, complete and close events the game sees
 * come from the playback listener, while pause, resume and destroy do nothing.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.sinagameadsdk.R;

import java.util.Map;

public class ApplovinReward extends EverADRewardVideo {

    /**
     * Null until the first load. load replaces it with a fresh instance whenever the current one
     * is not ready, so show and isReady look at the latest preload.
     */
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    /**
     * Passed to preload. adReceived and failedToReceiveAd are where the result of load reaches the
     * game listener.
     */
    private AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            LogUtils.getInstance().e("adReceived---->" + appLovinAd.getZoneId() + "type-->" + appLovinAd.getType());
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdLoaded(Constants.order_applovin, _placeid);
            }
        }

        @Override
        public void failedToReceiveAd(int errorId) {
            LogUtils.getInstance().e("failedToReceiveAd--->" + errorId);
            if (_rewardAdListener != null) {
                // The AppLovin error code is turned into a string code, so an errorId of -1 is
                // sent as "-1", with the fixed text applovin as the message.
                _rewardAdListener.onRewardAdFailed(errorId + "", "applovin",
                        Constants.order_applovin, _placeid);
            }
        }
    };

    /**
     * Handed to show. Every callback here only logs, so reward validation results never reach the
     * game listener.
     */
    private AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
            LogUtils.getInstance().e("userRewardVerified--->" + appLovinAd.getType()
                    + "amount--->" + appLovinAd.getSize() + "value-->");
        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
            LogUtils.getInstance().e("userOverQuota--->" + appLovinAd.getType());
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
            LogUtils.getInstance().e("userRewardRejected--->" + appLovinAd.getType());
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
            LogUtils.getInstance().e("validationRequestFailed--->" + appLovinAd.getType());
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            LogUtils.getInstance().e("userDeclinedToViewAd--->" + appLovinAd.getType());
        }
    };

    /**
     * Also handed to show. videoPlaybackBegan maps to onRewardAdStart, and videoPlaybackEnded maps
     * to complete and close.
     */
    AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            LogUtils.getInstance().e("videoPlaybackBegan-->" + appLovinAd.getType());
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdStart(Constants.order_applovin, _placeid);
            }
        }

        // Complete is reported before close only when the fully watched flag (b) is set.
        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
            LogUtils.getInstance().e("videoPlaybackEnded---->" + v + "-->b-->" + b);
            if (_rewardAdListener != null) {
                LogUtils.getInstance().e("_rewardAdListener---->" + v + "-->b-->" + b);
                if (b) {
                    _rewardAdListener.onRewardedComplete(Constants.order_applovin, _placeid);
                }
                // Close fires for both values of b, so a partial view still produces close, just
                // without a complete before it.
                _rewardAdListener.onRewardedClose(Constants.order_applovin, _placeid);
            }
        }
    };

    AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {

        }
    };

    public ApplovinReward(Activity activity, String placeid, AdStrategyData dataModel, GameRewardAdListener adListener, boolean isTestDev) {
        super(activity, placeid, dataModel, adListener, isTestDev);
    }

    @Override
    public void load() {
        // There are three paths here. A ready ad is reported as loaded at once, with no new
        // request. An existing ad that is not ready is replaced and preloaded. With no ad yet, one
        // is created and preloaded.
        if (incentivizedInterstitial != null) {

            if (incentivizedInterstitial.isAdReadyToDisplay()) {
                if (_rewardAdListener != null) {
                    _rewardAdListener.onRewardAdLoaded(Constants.order_applovin, _placeid);
                }
            } else {
                incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(_activity);
                incentivizedInterstitial.preload(adLoadListener);
                if (_rewardAdListener != null) {
                    // onRewardLoad only marks that a request has started. The loaded or failed
                    // result comes later through adLoadListener.
                    _rewardAdListener.onRewardLoad(Constants.order_applovin, _placeid);
                }
            }

        } else {
            incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(_activity);
            incentivizedInterstitial.preload(adLoadListener);
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardLoad(Constants.order_applovin, _placeid);
            }
        }

    }

    /**
     * Shows only an ad that is ready. Otherwise code 2000 with the ad_no_load text is sent.
     */
    @Override
    public void show() {
        if (incentivizedInterstitial != null && incentivizedInterstitial.isAdReadyToDisplay()) {
            incentivizedInterstitial.show(_activity, rewardListener, videoPlaybackListener);
            if (_rewardAdListener != null) {
                // onRewardShow follows the show call. The start of playback is reported separately
                // by videoPlaybackBegan.
                _rewardAdListener.onRewardShow();
            }
        } else {
            // The failure text comes from a string resource that needs the activity, so no failure
            // is reported when the activity is null.
            if (_rewardAdListener != null && _activity != null) {
                _rewardAdListener.onRewardShowFailed("2000", _activity.getResources().getString(R.string.ad_no_load), _placeid);
            }
        }
    }

    @Override
    public boolean isReady() {
        // Returns false until load has run once. After that it reflects only the current
        // interstitial.
        if (incentivizedInterstitial != null) {
            LogUtils.getInstance().e(incentivizedInterstitial.isAdReadyToDisplay() + "--->display--->");
            return incentivizedInterstitial.isAdReadyToDisplay();
        }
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
