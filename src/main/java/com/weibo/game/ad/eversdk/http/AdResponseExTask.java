package com.weibo.game.ad.eversdk.http;

import android.content.Context;

/**
 * The task that BindUserRequest sends its user request on; it fetches like AdResponseTask.
 */
public class AdResponseExTask extends AdResponseTask {

    public AdResponseExTask(Context context) {
        super(context);
    }
}
