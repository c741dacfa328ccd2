/*
 * Adapts the Facebook Audience Network rewarded video to the game listener. The constructor builds
 * a RewardedVideoAd for the placement, and load requests it with fbVideoAdListener attached. That
 * listener maps Facebook's loaded, error, click, complete and close events to GameRewardAdListener
 * calls tagged with Constants.order_facebook. show plays only a loaded ad that has not been
 * invalidated. destroy releases the ad and nulls the field, after which load and show do nothing
 * and isReady returns false.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.utils.LogUtils;

public class FacebookReward extends EverADRewardVideo {

    /**
     * Created once in the constructor and reused for every load. Only destroy sets it to null.
     */
    RewardedVideoAd fbRewardedVideoAd;

    private RewardedVideoAdListener fbVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoCompleted() {
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardedComplete(Constants.order_facebook, _placeid);
            }

        }

        @Override
        public void onRewardedVideoClosed() {
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardedClose(Constants.order_facebook, _placeid);
            }

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {
            LogUtils.getInstance().e("error-->" + adError.getErrorMessage());
            if (_rewardAdListener != null) {
                // The error code is turned into a string and the message is prefixed with facebook
                // with no separator. For example, code 1001 with the message No fill arrives as
                // "1001" and "facebookNo fill".
                _rewardAdListener.onRewardAdFailed(adError.getErrorCode() + "", "facebook" + adError.getErrorMessage(),
                        Constants.order_facebook, _placeid);
            }

        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogUtils.getInstance().e("load-->");
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdLoaded(Constants.order_facebook, _placeid);
            }

        }

        @Override
        public void onAdClicked(Ad ad) {
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdClicked(Constants.order_facebook, _placeid);
            }

        }
    };

    public FacebookReward(Activity activity, String placeid, AdStrategyData dataModel, GameRewardAdListener adListener, boolean isTestDev) {
        super(activity, placeid, dataModel, adListener, isTestDev);
        fbRewardedVideoAd = new RewardedVideoAd(_activity, _placeid);
    }


    @Override
    public void load() {
        if (fbRewardedVideoAd != null) {
            LogUtils.getInstance().e("load--->");
            // An ad that is already loaded is reported as loaded again rather than requested anew.
            // Otherwise loadAd starts the request and onRewardLoad marks it, with the outcome
            // arriving through onAdLoaded or onError.
            if (!fbRewardedVideoAd.isAdLoaded()) {
                fbRewardedVideoAd.loadAd(fbRewardedVideoAd.buildLoadAdConfig().withAdListener(fbVideoAdListener).build());
                if (_rewardAdListener != null) {
                    _rewardAdListener.onRewardLoad(Constants.order_facebook, _placeid);
                }
            } else {
                if (_rewardAdListener != null) {
                    _rewardAdListener.onRewardAdLoaded(Constants.order_facebook, _placeid);
                }

            }
        }

    }

    @Override
    public void show() {
        if (fbRewardedVideoAd != null) {
            // When the ad is invalidated or not yet loaded, show returns without any callback. By
            // contrast, the AppLovin and default versions report a show failure in that case.
            if (!fbRewardedVideoAd.isAdInvalidated()){
                if (fbRewardedVideoAd.isAdLoaded()) {
                    fbRewardedVideoAd.show();
                    if (_rewardAdListener != null) {
                        _rewardAdListener.onRewardShow();
                    }
                }
            }

        }
    }

    @Override
    public boolean isReady() {
        if (fbRewardedVideoAd != null) {
            LogUtils.getInstance().e("isAdLoded-->" + fbRewardedVideoAd.isAdLoaded());
            return fbRewardedVideoAd.isAdLoaded();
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
        if (fbRewardedVideoAd != null) {
            // Once the field is null, later load and show calls do nothing, so a new
            // FacebookReward is needed to use this placement again.
            fbRewardedVideoAd.destroy();
            fbRewardedVideoAd = null;
        }
    }
}
