package com.weibo.game.ad.intef;

import com.weibo.game.ad.eversdk.core.AdStrategy;

/**
 * Answer of a strategy request.
 */
public interface LoadRewardVideoDataListener {

    void loadRewardData(AdStrategy adStrategy, boolean isTestMode);

    void loadRewardFailed();
}
