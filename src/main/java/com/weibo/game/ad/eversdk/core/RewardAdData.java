package com.weibo.game.ad.eversdk.core;

/**
 * The reward that the game set, handed back to it when a video completes.
 */
public class RewardAdData {
    private String type;
    private int amount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
