/*
 * Requests the ad strategy for one ad id and ad type, sending the app key, user id, user agent,
 * device id and SDK version as query parameters. It passes the URL to a new AdResponseTask, which
 * answers through the listener. Unlike the init and statistics requests, the constructor here does
 * not call SystemDevice.initDevice. Device data is therefore read as it stands at call time.
 */
package com.weibo.game.ad.eversdk.http;

import android.content.Context;

import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SystemDevice;

public class LoadAdStrategyRequest extends AdResponseTask {
    private static String tag = "LoadAdStrategyRequest";
    private Context mContext;

    public LoadAdStrategyRequest(Context context) {
        super(context);
        mContext = context;
    }

    public void loadAdStrategy(final String appKey, final String adId, final String adType,
                               final String openId, final OnResponseListener<String> onResponseListener) {


        //获取广告策略字符串处理追加参数
        StringBuilder strategyBuilder = new StringBuilder();
        strategyBuilder.append("?");
        strategyBuilder.append("app_key");
        strategyBuilder.append("=");
        strategyBuilder.append(appKey);
        strategyBuilder.append("&platform=1");//平台 1：android 2：ios
        strategyBuilder.append("&ad_id=");
        strategyBuilder.append(adId);
        strategyBuilder.append("&ad_type=");
        strategyBuilder.append(adType);//广告类型 1：视频 2：Native 3：Banner 4：插屏 -1：所有广告
        strategyBuilder.append("&user_id=");
        strategyBuilder.append(openId);
        strategyBuilder.append("&ua=");
        strategyBuilder.append(SystemDevice.getInstance().UA);
        strategyBuilder.append("&device_id=");
        strategyBuilder.append(SystemDevice.getDeviceId(mContext));
        strategyBuilder.append("&sdkversion=");
        strategyBuilder.append(Constant.SdkVersion);
        // The query goes to the biding strategy endpoint. Neither load_ad_strategy nor
        // load_new_ad_strategy is used anywhere in this class.
        String url = Constant.load_test_biding_ad + strategyBuilder.toString();
        AdResponseTask adResponseTask = new AdResponseTask(mContext);
        adResponseTask.setOnResponseListener(onResponseListener);
        TaskParams params = new TaskParams();
        params.put("appKey", appKey);
        params.put("url", url);
        adResponseTask.execute(params);
    }

}
