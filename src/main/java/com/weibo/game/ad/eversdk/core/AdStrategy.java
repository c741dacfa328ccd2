package com.weibo.game.ad.eversdk.core;

import java.util.List;

/**
 * The ad server's strategy for one adId: the ad networks to try in order, and how many times the
 * strategy is fetched again once all of them have failed.
 */
public class AdStrategy {
    private List<AdStrategyData> data;
    private int repeatNum;

    public List<AdStrategyData> getData() {
        return data;
    }

    public void setData(List<AdStrategyData> data) {
        this.data = data;
    }

    public int getRepeatNum() {
        return repeatNum;
    }

    public void setRepeatNum(int repeatNum) {
        this.repeatNum = repeatNum;
    }
}
