/*
 * Sends a user verification request to the bind user endpoint, using the create operation and
 * authtype 1000. Only the app key carries a value; uid, access_token, ext and auth_params are sent
 * with nothing after their equals sign. The URL runs on a new AdResponseExTask, which delivers the
 * reply to the listener.
 */
package com.weibo.game.ad.eversdk.http;

import android.content.Context;

import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;

public class BindUserRequest extends AdResponseExTask {
    private Context mContext;


    public BindUserRequest(Context context) {
        super(context);
        mContext = context;
    }

    public void bindUser(String appkey, OnResponseListener<String> onResponseListener) {

        StringBuilder urlbuilder = new StringBuilder();
        urlbuilder.append("?");
        urlbuilder.append("uid");
        urlbuilder.append("=");//注意一定要加=号
        urlbuilder.append("&access_token=");
        urlbuilder.append("&ext=");
        urlbuilder.append("&authtype=1000");
        urlbuilder.append("&auth_params=");
        urlbuilder.append("&operation=create");
        urlbuilder.append("&appkey=");
        urlbuilder.append(appkey);

        String url = Constant.bind_user + urlbuilder.toString();
        // The listener is attached before execute is called, so the reply from the task has a
        // place to go.
        AdResponseExTask adResponseExTask = new AdResponseExTask(mContext);
        adResponseExTask.setOnResponseListener(onResponseListener);
        TaskParams paramsEx = new TaskParams();
        paramsEx.put("appKey", appkey);
        paramsEx.put("url", url);
        adResponseExTask.execute(paramsEx);
    }
}
