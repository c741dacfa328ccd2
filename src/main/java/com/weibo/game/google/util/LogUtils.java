package com.weibo.game.google.util;

/**
 * The sign-in side's log; it writes like the ad module's LogUtils, whose getInstance() it shares.
 */
public class LogUtils extends com.weibo.game.ad.utils.LogUtils {
}
