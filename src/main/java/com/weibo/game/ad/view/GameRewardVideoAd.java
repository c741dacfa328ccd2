/*
 * Loads and shows rewarded video ads for one adId: it fetches a strategy, turns each strategy
 * entry into an EverADRewardVideo and tries the entries one at a time in list order.
 * loadRewardVideoAd checks the network and asks LoadAdCombineGeneralApi for the strategy. The
 * strategy callback builds or refreshes listAD, then loads the entry at loadCount. Each entry
 * reports back through a GameRewardVideoAdListener, which moves loadCount forward on failure,
 * resets it on success and forwards events to the caller's IEverRewardAdListener, recording
 * statistics through LoadDataUtils. When every entry has failed, reLoadData schedules a delayed
 * strategy refetch until the strategy's repeat number is used up.
 */
package com.weibo.game.ad.view;

import android.app.Activity;
import android.os.Handler;

import com.weibo.game.ad.api.LoadAdCombineGeneralApi;
import com.weibo.game.ad.eversdk.core.AdStrategy;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.eversdk.core.RewardAdData;
import com.weibo.game.ad.eversdk.interfaces.IEverRewardAdListener;
import com.weibo.game.ad.factory.EverADFactory;
import com.weibo.game.ad.impl.EverADRewardVideo;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.intef.LoadRewardVideoDataListener;
import com.weibo.game.ad.utils.LoadDataUtils;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.ad.utils.NetCheckUtil;
import com.weibo.game.sinagameadsdk.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Call setRewardAdListener before loading. While rewardAdListener is null every callback to the
 * caller is skipped, and the offline branch of loadRewardVideoAd then does not clear the pending
 * adId either.
 */
public class GameRewardVideoAd {

    /**
     * Replaced by each non-null argument to loadRewardVideoAd; used to build entries, read string
     * resources and reach LoadDataUtils.
     */
    private Activity activity;
    private IEverRewardAdListener rewardAdListener;
    /**
     * Stays null until the first strategy arrives. After that, index i holds the entry built from
     * strategy data item i, and loadCount indexes into it.
     */
    private List<EverADRewardVideo> listAD;
    /**
     * The object handed to onReward when a video completes. setRewardData updates it in place, so
     * later calls change what later rewards carry.
     */
    private RewardAdData adData;
    private boolean isTestMode;
    /**
     * Index of the entry being loaded. Each failure adds one, and it returns to 0 after a success
     * or after a full round of failures.
     */
    private int loadCount = 0;
    /**
     * The most recent strategy, stored even when null. reLoadData reads its data list and repeat
     * number from here.
     */
    private AdStrategy adStrategy;
    /**
     * Number of the next retry. It starts at 1, is reset to 1 on any successful load, and also
     * multiplies the retry delay.
     */
    private int loadStrategyDataCount = 1;
    /**
     * Base retry delay in milliseconds. Retry n waits n times this, so retry 1 runs after 10 s and
     * retry 2 after 20 s.
     */
    private long tryLoadTime = 1000*10;
    private String tag = GameRewardVideoAd.class.getSimpleName();
    private String adId;
    /**
     * Holds adIds whose strategy request is pending. A repeated call for the same adId returns
     * early until removeAdId runs, which happens on load success, strategy failure, offline
     * failure, retry, the last retry's failure and a strategy with nothing to load.
     */
    private List<String> loadAdId = new ArrayList<>();
    private Map<Long,String> timesMap = new HashMap<>();
    /**
     * Set when an entry starts loading. The loaded and failed callbacks subtract it to report the
     * load duration in milliseconds. All entries share it, so it reflects the latest load start.
     */
    private long currentTime;

    public GameRewardVideoAd(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
        adData = new RewardAdData();
    }

    /**
     * A null activity does nothing. When offline, the pending adId is cleared and the failure is
     * reported as "2000" with the network error string, but only if a listener is set.
     */
    public void loadRewardVideoAd( Activity activity) {
        if (activity != null) {
            this.activity = activity;
            if (NetCheckUtil.checkNet(activity)) {
                LogUtils.getInstance().e("isReady--->"+isReady(activity));
                loadStrategyData();
            } else {
                if (rewardAdListener != null) {
                    LogUtils.getInstance().e("no fill");
                    removeAdId();
                    rewardAdListener.onRewardVideoLoadFailed("2000", activity.getResources().getString(R.string.net_error));
                }
            }
        }
    }

    private void testBiddingAd() {
        if (listAD == null) {
            listAD = new ArrayList<>();
        }
        AdStrategyData data = new AdStrategyData();
        data.setChannel("google");
        data.setChannelId("ca-app-pub-0000000000000000/0000000000");
        data.setParameter("");
        EverADRewardVideo everADRewardVideo = EverADFactory.buildRevardVideoAD(activity, adId, data, new GameRewardVideoAdListener(),true);
        listAD.add(everADRewardVideo);
        loadVideoData();

    }

    /**
     * Shows the first ready entry in list order. When no entry is ready, the failure callback
     * fires.
     */
    public void showRewardVideoAd(Activity activity) {
        LogUtils.getInstance().e("showRewardVideoAd-->");
        if (listAD != null && listAD.size() > 0) {
            LogUtils.getInstance().e("listAD.size--->"+listAD.size());
            // Returns after showing the first ready entry, so at most one ad is shown per call.
            for(int index = 0;index<listAD.size();index ++){
                if(listAD.get(index).isReady()){
                    LogUtils.getInstance().e("listAD.isReady-->"+listAD.get(index).isReady());
                    listAD.get(index).show();
                    return;
                }
            }
        }
        // Reached both when no entries exist and when none is ready. It needs a listener and a
        // non-null activity.
        if (rewardAdListener != null && activity != null) {
            rewardAdListener.showAdFiled(activity.getResources().getString(R.string.ad_no_load));
        }
    }

    public void setRewardAdListener(final IEverRewardAdListener listener) {
        rewardAdListener = listener;
    }

    /**
     * Destroys every entry. onPause and onResume act only on the entry at the current loadCount.
     */
    public void onDestroy() {
        if (listAD != null && listAD.size() > 0) {
            for (EverADRewardVideo everADRewardVideo : listAD) {
                everADRewardVideo.destroy();
            }
        }
    }

    public void onPause() {
        if (listAD != null && listAD.size() > 0) {
            // Acts only on the entry at loadCount, the one most recently loaded or still loading.
            listAD.get(loadCount).pause();
        }
    }

    public void onResume() {
        if (listAD != null && listAD.size() > 0) {
            listAD.get(loadCount).resume();
        }
    }

    /**
     * True when any entry is ready, checked in list order; the activity argument is not read.
     */
    public boolean isReady(Activity activity) {
        if (listAD != null && listAD.size() > 0) {
            for(int index = 0;index<listAD.size();index ++){
                if(listAD.get(index).isReady()){
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }


    public void setRewardData(int amount,String type){
        adData.setType(type);
        adData.setAmount(amount);
    }

    /**
     * Loads only the entry at loadCount. Later entries wait until a failure moves loadCount
     * forward. With no entries, the pending adId is cleared so a later call can request the
     * strategy again.
     */
    private void loadVideoData() {
        LogUtils.getInstance().e("loadVideoData-->"+loadCount);
        if (listAD != null && listAD.size() > 0) {
            listAD.get(loadCount).load();
        } else {
            removeAdId();
        }
    }

    private void loadStrategyData() {
        LogUtils.getInstance().e("loadStrategyData-->"+adId);
        // Marks adId as pending before the request. If the list already holds it, the method
        // returns without requesting, so overlapping loads for the same adId share one request.
        if (loadAdId != null) {
            LogUtils.getInstance().e("loadAd IS NOT NULL");
            if (loadAdId.size() > 0) {
                for (String ids : loadAdId) {
                    if (ids.equals(adId)) {
                        LogUtils.getInstance().e("return--->");
                        return;
                    } else {
                        loadAdId.add(adId);
                    }
                }
            }else{
                loadAdId.add(adId);
            }
        } else {
            loadAdId = new ArrayList<>();
            loadAdId.add(adId);
        }
        LoadAdCombineGeneralApi.getInstance().loadStrategyData(activity, adId, "2", new LoadRewardVideoDataListener() {
            @Override
            public void loadRewardData(AdStrategy adStrategy, boolean isTestMode) {
                // Stored before the null check, so reLoadData always works from the latest answer.
                GameRewardVideoAd.this.adStrategy = adStrategy;
                if (adStrategy != null && adStrategy.getData() != null) {
                    // First strategy: one entry per data item, in strategy order.
                    if (listAD == null) {
                        listAD = new ArrayList<>();
                        for (int index = 0; index < adStrategy.getData().size(); index++) {
                            EverADRewardVideo everADRewardVideo = EverADFactory.buildRevardVideoAD(activity, adId,
                                    adStrategy.getData().get(index), new GameRewardVideoAdListener(), isTestMode);
                            listAD.add(everADRewardVideo);
                        }
                    } else if (listAD.size() == adStrategy.getData().size()) {
                        for (int index = 0; index < adStrategy.getData().size(); index++) {
                            if (listAD.get(index).isContain(adStrategy.getData().get(index).getChannel(), adStrategy.getData().get(index).getChannelId())) {
                                LogUtils.getInstance().e("is continue");
                                continue;
                            } else {
                                EverADRewardVideo everADRewardVideo = EverADFactory.buildRevardVideoAD(activity, adId,
                                        adStrategy.getData().get(index), new GameRewardVideoAdListener(), isTestMode);
                                listAD.remove(index);
                                listAD.add(index, everADRewardVideo);
                            }
                        }
                    } else {
                        // A different size rebuilds every entry from the new data.
                        listAD.clear();
                        for (int index = 0; index < adStrategy.getData().size(); index++) {
                            EverADRewardVideo everADRewardVideo = EverADFactory.buildRevardVideoAD(activity, adId,
                                    adStrategy.getData().get(index), new GameRewardVideoAdListener(), isTestMode);
                            listAD.add(everADRewardVideo);
                        }
                    }
                    // Loads from loadCount. After a full round of failures, reLoadData has reset
                    // it to 0, so a retry begins at the first entry.
                    loadVideoData();
                } else {
                    // A null strategy or null data only clears the pending adId; the caller gets
                    // no failure callback here.
                    removeAdId();
                }
            }

            @Override
            public void loadRewardFailed() {
                // The pending adId is cleared before the caller hears of the failure, so a load
                // started from that callback is not turned away.
                removeAdId();
                if (rewardAdListener != null) {
                    rewardAdListener.onRewardVideoLoadFailed("2000", activity.getResources().getString(R.string.ad_no_load));
                }
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the retry runs on that thread after
     * num × tryLoadTime ms.
     */
    public void tryLoadData(int num){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pending adId must be cleared first, or loadStrategyData would return early
                // without requesting.
                removeAdId();
                LogUtils.getInstance().e("tryLoadData--->");
                loadStrategyData();
                loadStrategyDataCount ++;
            }
        },(tryLoadTime)*num);
    }


    /**
     * Runs after a failure has advanced loadCount. Example with 3 entries and repeat number 2:
     * failures at indexes 0 and 1 load the next entry. A failure at 2 makes loadCount 3, which
     * resets it to 0 and schedules retry 1 after 10 s. The next full round schedules retry 2 after
     * 20 s. After a third full round the count 3 exceeds 2, so only the pending adId is cleared
     * and loading stops. With no strategy or empty data, it does nothing.
     */
    private void reLoadData() {
        if(adStrategy!=null){
            List<AdStrategyData> dataList = adStrategy.getData();
            int number = adStrategy.getRepeatNum();
            if(dataList!=null&&dataList.size()>0){
                LogUtils.getInstance().e("dataList...size"+dataList.size()+"loadcont-->"+loadCount);
                if(loadCount<dataList.size()){
                    loadVideoData();
                }else{
                    loadCount = 0;
                    if(loadStrategyDataCount<=number){
                        tryLoadData(loadStrategyDataCount);
                    }else{
                        removeAdId();
                    }
                }
            }
        }
    }


    /**
     * Removes every copy of adId, not just the first. Removing through the iterator avoids a
     * ConcurrentModificationException during the loop.
     */
    private void removeAdId(){
        if(loadAdId!=null&&loadAdId.size()>0){
            Iterator<String> iterator = loadAdId.iterator();
            while(iterator.hasNext()){
                String adIds = iterator.next();
                LogUtils.getInstance().e("adId-->"+adIds);
                if(adIds.equals(adId)){
                    LogUtils.getInstance().e("adIds-->"+adIds);
                    iterator.remove();
                }
            }
        }
    }


    /**
     * One instance is created per entry, and all instances share the outer loadCount, currentTime
     * and retry counter.
     */
    private class GameRewardVideoAdListener implements GameRewardAdListener {

        @Override
        public void onRewardLoad(String channelName,String uuid) {
            // LoadDataUtils maps channelName to the channel number sent with each statistics
            // event.
            int channel = LoadDataUtils.getInstance(activity).getChannel(channelName);
            LogUtils.getInstance().e("channel-->"+channel);
            currentTime = System.currentTimeMillis();
            LogUtils.getInstance().e("load currentTime--->"+currentTime+"\n placementId=="+uuid);
            LoadDataUtils.getInstance(activity).statisticsAdData("3219492532",adId,10,channel,2,uuid,"");
        }

        @Override
        public void onRewardAdLoaded(String channelName,String uuid) {
            // Success restores the full retry budget and makes the next failure round start at the
            // first entry.
            loadStrategyDataCount = 1;
            if (loadCount != 0) {
                loadCount = 0;
            }
            // Clears the pending adId so the next loadRewardVideoAd can request a fresh strategy.
            removeAdId();
            long time =  System.currentTimeMillis()-currentTime;
            LogUtils.getInstance().e("currentTime--->"+currentTime+"\n time:"+time);
            LogUtils.getInstance().e("placementId-->"+uuid);
            int channel = LoadDataUtils.getInstance(activity).getChannel(channelName);
            LoadDataUtils.getInstance(activity).statisticsAdData("3219492532",adId,1,channel,2,uuid,time+"");

            if (rewardAdListener != null) {
                rewardAdListener.onRewardVideoLoaded(channelName);
            }
        }

        @Override
        public void onRewardAdFailed(String errorCode, String errorMessage,String channelName,String uuid) {
            // loadCount must move forward before reLoadData runs, so that it loads the next entry
            // or detects the end of the round.
            loadCount = loadCount + 1;
            int channel = LoadDataUtils.getInstance(activity).getChannel(channelName);
            LogUtils.getInstance().e("errorMsg--->"+errorMessage);
            long falid = System.currentTimeMillis();
            long time = falid-currentTime;
            LogUtils.getInstance().e("failedTime--->"+falid+"\n time:"+time);
            LoadDataUtils.getInstance(activity).statisticsAdData("3219492532",adId,-1,channel,2,uuid,errorCode+"-"+errorMessage,time+"");

            // The caller is told of each entry's failure, not only of the last one, because this
            // notice follows every failed entry.
            reLoadData();
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVideoLoadFailed(errorCode, errorMessage);
            }
            LogUtils.getInstance().e("placementId-->"+uuid);
        }

        @Override
        public void onRewardAdStart(String channelName,String uuid) {
            LogUtils.getInstance().e("onRewardAdStart-->");
            if (rewardAdListener != null) {
                // The caller learns the ad is showing when the entry reports its start.
                rewardAdListener.showAdSuccess();
            }
            int channel = LoadDataUtils.getInstance(activity).getChannel(channelName);
            LoadDataUtils.getInstance(activity).statisticsAdData("3219492532",adId,2,channel,2,uuid,"");
        }

        @Override
        public void onRewardAdClicked(String channelName,String uuid) {
            int channel = LoadDataUtils.getInstance(activity).getChannel(channelName);
            LoadDataUtils.getInstance(activity).statisticsAdData("3219492532",adId,3,channel,2,uuid,"");
        }

        @Override
        public void onRewardedComplete(String channelName,String uuid) {
            if (rewardAdListener != null) {
                LogUtils.getInstance().e("onRewardedComplete===>");
                // Passes the shared adData, so the reward is whatever setRewardData last set.
                rewardAdListener.onReward(adData);
            }
            int channel = LoadDataUtils.getInstance(activity).getChannel(channelName);
            LoadDataUtils.getInstance(activity).statisticsAdData("3219492532",adId,4,channel,2,uuid,"");
        }

        @Override
        public void onRewardedClose(String channelName,String uuid) {
            // A new load starts first, then the list is emptied. When the strategy callback runs
            // after this clear, the empty list cannot match the strategy's size, so every entry is
            // rebuilt.
            loadRewardVideoAd(activity);
            if (listAD != null && listAD.size() > 0) {
                LogUtils.getInstance().e("clear--->");
                listAD.clear();
            }
            LogUtils.getInstance().e("onRewardedClose--->");
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVideoClose();
            }
        }

        @Override
        public void onRewardShowFailed(String channelName,String msg,String uuid) {
            if (rewardAdListener != null) {
                rewardAdListener.showAdFiled(msg);
            }
        }

        @Override
        public void onRewardShow() {
            LogUtils.getInstance().e("onRewardShow-->");
            try {
                // The class is looked up by name at runtime. When it is absent, the exception is
                // caught and logged, and the show continues without this event.
                final Class<?> reflectProviderClass = Class
                        .forName("com.weibo.game.google.api.GoogleCombineUserApi");
                final Method method = reflectProviderClass.getMethod("putAFEventPoint",  Activity.class, String.class, Map.class);
                Object object = reflectProviderClass.newInstance();
                // Calls putAFEventPoint with "ads_show" and a null map on a new instance created
                // through its no-argument constructor.
                Object rst = method.invoke(object, activity, "ads_show", null);
                LogUtils.getInstance().e("onRewardShow 反射--》"+rst);
            } catch (Exception e) {
                LogUtils.getInstance().e("onRewardShow exception-->"+e.toString());
                e.printStackTrace();
            }
        }


    }

}
