package com.weibo.game.google.util;

public class Util {

    /**
     * The number in the text, or defaultValue when the text isn't one.
     */
    public static int getIntFromString(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
