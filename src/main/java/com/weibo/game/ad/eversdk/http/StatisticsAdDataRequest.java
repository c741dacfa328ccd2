/*
 * Reports one ad event to the count endpoint. The event details are sent as query parameters in a
 * fixed order, ending with platform, user agent and SDK version. Both overloads build the same
 * keys in the same order. The one without an error message still sends error_msg, but with an
 * empty value. Each call creates a new AdResponseTask, gives it the listener and the URL, and runs
 * it. The constructor prepares SystemDevice first, so the device id and user agent are available
 * to both overloads.
 */
package com.weibo.game.ad.eversdk.http;

import android.content.Context;

import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SystemDevice;

public class StatisticsAdDataRequest extends AdResponseTask {
    private Context mContext;

    public StatisticsAdDataRequest(Context context) {
        super(context);
        mContext = context;

        // Device data must be set up here because both overloads read getDeviceId and the UA while
        // building every query.
        SystemDevice.initDevice(mContext);//初始化设备信息
    }


    /**
     * Builds the count query with errorMsg included. Int arguments are written as decimal text, so
     * a countType of 3 becomes count_type=3. StringBuilder appends a null string argument as the
     * text null.
     */
    public void statisticsAdDataCount(final String appKey, final String openId, final String adId, final int countType,
                                      final int channelID, final int adType, final String placeMentId,
                                      final String durations, final String errorMsg, OnResponseListener<String> onResponseListener) {

        StringBuilder parameterBuilder = new StringBuilder();
        parameterBuilder.append("?");
        //appkey
        parameterBuilder.append("app_key");
        parameterBuilder.append("=");
        parameterBuilder.append(appKey);
        //用户标识
        parameterBuilder.append("&user_id");
        parameterBuilder.append("=");
        parameterBuilder.append(openId);
        //广告id
        parameterBuilder.append("&ad_id");
        parameterBuilder.append("=");
        parameterBuilder.append(adId);
        //统计数据类型
        parameterBuilder.append("&count_type");
        parameterBuilder.append("=");
        parameterBuilder.append(countType);//统计类型
        //渠道id
        parameterBuilder.append("&channel_id");
        parameterBuilder.append("=");
        parameterBuilder.append(channelID);//渠道id
        //广告类型 1：视频 2：Native 3：Banner 4：插屏
        parameterBuilder.append("&ad_type");
        parameterBuilder.append("=");
        parameterBuilder.append(adType);
        //错误信息
        parameterBuilder.append("&error_msg");
        parameterBuilder.append("=");
        parameterBuilder.append(errorMsg);
        //广告位id
        parameterBuilder.append("&placment_id");
        // The key is placment_id in both overloads. Keep the two in step if it is ever renamed, or
        // reports from the two paths will differ.
        parameterBuilder.append("=");
        parameterBuilder.append(placeMentId);
        //时长
        parameterBuilder.append("&duration");
        parameterBuilder.append("=");
        parameterBuilder.append(durations);
        //设备号
        parameterBuilder.append("&device_id");
        parameterBuilder.append("=");
        parameterBuilder.append(SystemDevice.getDeviceId(mContext));
        //平台 1：android 2：ios
        parameterBuilder.append("&platform=1");
        //ua字符串
        parameterBuilder.append("&ua");
        parameterBuilder.append("=");
        parameterBuilder.append(SystemDevice.getInstance().UA);
        //sdk版本
        parameterBuilder.append("&sdkversion=");
        parameterBuilder.append(Constant.SdkVersion);


        // The query is appended directly to count_ad_data, giving a URL of the form
        // count_ad_data?app_key=...&user_id=... with the SDK version last.
        String url = Constant.count_ad_data + parameterBuilder.toString();

        AdResponseTask adResponseTask = new AdResponseTask(mContext);
        adResponseTask.setOnResponseListener(onResponseListener);

        TaskParams params = new TaskParams();
        params.put("appKey", appKey);
        params.put("url", url);
        adResponseTask.execute(params);

    }


    /**
     * Same as the method above but without the errorMsg argument. error_msg is still written, with
     * nothing after its equals sign, so the server receives every key in both cases.
     */
    public void statisticsAdDataCount(final String appKey, final String openId, final String adId, final int countType,
                                      final int channelID, final int adType, final String placeMentId,
                                      final String durations, OnResponseListener<String> onResponseListener) {

        StringBuilder parameterBuilder = new StringBuilder();
        parameterBuilder.append("?");
        //appkey
        parameterBuilder.append("app_key");
        parameterBuilder.append("=");
        parameterBuilder.append(appKey);
        //用户标识
        parameterBuilder.append("&user_id");
        parameterBuilder.append("=");
        parameterBuilder.append(openId);
        //广告id
        parameterBuilder.append("&ad_id");
        parameterBuilder.append("=");
        parameterBuilder.append(adId);
        //统计数据类型
        parameterBuilder.append("&count_type");
        parameterBuilder.append("=");
        parameterBuilder.append(countType);//统计类型
        //渠道id
        parameterBuilder.append("&channel_id");
        parameterBuilder.append("=");
        parameterBuilder.append(channelID);//渠道id
        //广告类型 1：视频 2：Native 3：Banner 4：插屏
        parameterBuilder.append("&ad_type");
        parameterBuilder.append("=");
        parameterBuilder.append(adType);
        //错误信息
        parameterBuilder.append("&error_msg");
        // No value follows here, so the next ampersand starts placment_id right after error_msg=.
        parameterBuilder.append("=");
        //广告位id
        parameterBuilder.append("&placment_id");
        parameterBuilder.append("=");
        parameterBuilder.append(placeMentId);
        //时长
        parameterBuilder.append("&duration");
        parameterBuilder.append("=");
        parameterBuilder.append(durations);
        //设备号
        parameterBuilder.append("&device_id");
        parameterBuilder.append("=");
        parameterBuilder.append(SystemDevice.getDeviceId(mContext));
        //平台 1：android 2：ios
        parameterBuilder.append("&platform=1");
        //ua字符串
        parameterBuilder.append("&ua");
        parameterBuilder.append("=");
        parameterBuilder.append(SystemDevice.getInstance().UA);
        //sdk版本
        parameterBuilder.append("&sdkversion=");
        parameterBuilder.append(Constant.SdkVersion);


        String url = Constant.count_ad_data + parameterBuilder.toString();

        // A new task is made for each report, so several reports can be started from one instance,
        // each with its own listener.
        AdResponseTask adResponseTask = new AdResponseTask(mContext);
        adResponseTask.setOnResponseListener(onResponseListener);

        TaskParams params = new TaskParams();
        params.put("appKey", appKey);
        params.put("url", url);
        adResponseTask.execute(params);

    }

}
