package com.weibo.game.ad;

/**
 * Ad network channel names, the same words as a strategy item's channel.
 */
public class Constants {
    public static final String order_facebook = "facebook";
    public static final String order_applovin = "applovin";
}
