/*
 * Builds the query for the ad data init endpoint from the app key, user id, device id and user
 * agent. It hands the full URL to a new AdResponseTask, which reports back through the given
 * listener. The constructor calls SystemDevice.initDevice before any request can be built, so the
 * device id and UA read in initAdData come from that setup. Platform and device type are always
 * sent as 1.
 */
package com.weibo.game.ad.eversdk.http;

import android.content.Context;

import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SystemDevice;

public class AdDataInitRequest extends AdResponseTask {

    private Context mContext;

    public AdDataInitRequest(Context context) {
        super(context);
        this.mContext = context;
        SystemDevice.initDevice(context);//初始化
    }

    public void initAdData(final String appKey, final String openId, final OnResponseListener<String> onResponseListener) {

        StringBuilder urlbuilder = new StringBuilder();
        urlbuilder.append("?");
        urlbuilder.append("app_key");
        urlbuilder.append("=");
        urlbuilder.append(appKey);
        urlbuilder.append("&user_id");
        urlbuilder.append("=");
        urlbuilder.append(openId);
        urlbuilder.append("&device_id");
        urlbuilder.append("=");
        urlbuilder.append(SystemDevice.getDeviceId(mContext));//设备号
        urlbuilder.append("&platform=1");//平台 1：android 2：ios
        urlbuilder.append("&ua=");
        urlbuilder.append(SystemDevice.getInstance().UA);
        urlbuilder.append("&devicetype=1");//设备类型 1：手机 2：IPAD 3：电视盒子

        String url = Constant.ad_data_init + urlbuilder.toString();
        // The request runs on a separate task, not on this object. The listener and the URL travel
        // with that task, and the app key is passed alongside them in the same TaskParams.
        AdResponseTask adResponseTask = new AdResponseTask(mContext);
        adResponseTask.setOnResponseListener(onResponseListener);
        TaskParams params = new TaskParams();
        params.put("appKey", appKey);
        params.put("url", url);
        adResponseTask.execute(params);
    }
}
