package com.weibo.game.ad.eversdk.core;

/**
 * One strategy item: the ad network (channel) and its placement id (channelId).
 */
public class AdStrategyData {
    private String channel;
    private String channelId;
    private String parameter;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
