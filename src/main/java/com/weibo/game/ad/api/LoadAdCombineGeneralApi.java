/*
 * Requests the strategy of one adId, sending the app id, ad type and device id, and parses the
 * JSON answer into an AdStrategy of channel items kept in server order. It reports that strategy
 * with the server's testMode flag through LoadRewardVideoDataListener. A failed request ends in
 * loadRewardFailed. So does an answer that can't be parsed or has no "data" array.
 */
package com.weibo.game.ad.api;

import android.app.Activity;

import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.core.AdStrategy;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.eversdk.http.LoadAdStrategyRequest;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SystemDevice;
import com.weibo.game.ad.intef.LoadRewardVideoDataListener;
import com.weibo.game.ad.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches an adId's strategy from the ad server and hands it on as an AdStrategy.
 */
public class LoadAdCombineGeneralApi {
    private static LoadAdCombineGeneralApi instance;

    /**
     * Builds the instance on the first call. The class keeps no state of its own, so every caller
     * gets an equivalent object.
     */
    public static LoadAdCombineGeneralApi getInstance() {
        if (instance == null) {
            instance = new LoadAdCombineGeneralApi();
        }
        return instance;
    }

    public void loadStrategyData(Activity activity, String adId, String adType, final LoadRewardVideoDataListener listener) {
        new LoadAdStrategyRequest(activity).loadAdStrategy(Constant.appId, adId, adType, SystemDevice.getDeviceId(activity),
                new OnResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        AdStrategy adStrategy = new AdStrategy();
                        // Set only inside the try, and the catch returns, so it always holds a
                        // value by the time the listener is called below.
                        boolean isTestMode;
                        try {
                            JSONObject json = new JSONObject(response);
                            // optInt gives 0 for a missing repeatNum and optBoolean gives false
                            // for a missing testMode, so both keys are optional.
                            adStrategy.setRepeatNum(json.optInt("repeatNum"));
                            isTestMode = json.optBoolean("testMode");
                            // getJSONArray throws when "data" is missing or not an array, which
                            // sends the load to the catch. An empty array still yields an
                            // AdStrategy with an empty list.
                            JSONArray array = json.getJSONArray("data");
                            List<AdStrategyData> dataList = new ArrayList<>();
                            // Items are added in array order, which is the order the networks are
                            // tried in.
                            for (int index = 0; index < array.length(); index++) {
                                JSONObject item = array.getJSONObject(index);
                                AdStrategyData data = new AdStrategyData();
                                // optString gives an empty string for a missing key, so the item's
                                // fields are never null.
                                data.setChannel(item.optString("channel"));
                                data.setChannelId(item.optString("channelId"));
                                data.setParameter(item.optString("parameter"));
                                dataList.add(data);
                            }
                            adStrategy.setData(dataList);
                        } catch (JSONException e) {
                            LogUtils.getInstance().e("strategy-->" + e);
                            listener.loadRewardFailed();
                            return;
                        }
                        // Called outside the try, so an exception from the listener is not taken
                        // for a parse failure and turned into a second, failing callback.
                        listener.loadRewardData(adStrategy, isTestMode);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Unreachable servers and error statuses end the same way as unparsable
                        // answers.
                        LogUtils.getInstance().e("strategy-->" + errorMsg);
                        listener.loadRewardFailed();
                    }
                });
    }
}
