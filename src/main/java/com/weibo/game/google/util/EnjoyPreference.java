/*
 * Stores and reads values in the private shared-preferences file named by ENJOY_WIFI_PREF_TAG,
 * keeping integers there as decimal strings. saveInt and readInt wrap saveString and readString,
 * so every key holds a string, and readInt parses it back through Util.getIntFromString.
 */
package com.weibo.game.google.util;

import android.content.Context;

public class EnjoyPreference {

	public static final String loginTime = "loginTime";

	public static final String isGuest = "isGuest";

	public static final String isPay = "isPay";

	public static final String SKU_DETAIL = "skuDetail";

	public static final String AAID = "aaid";

	private static String ENJOY_WIFI_SDCARD_FILE_EVA = "/acc";

	private static String ENJOY_WIFI_SDCARD_DIR = "/com.enmonet.key";

	private static String ENJOY_WIFI_SDCARD_DIR_MT = "/com.qzgame.wjmtsj.wyx";

	private static String ENJOY_WIFI_SDCARD_FILE = "/accinfo.txt";

	private static String ENJOY_WIFI_PREF_TAG = "gameinfo";

	private static String packageName;

	/**
	 * A missing key gives null from readString and a null context gives an empty string, so both
	 * return defaultValue without any parsing.
	 */
	public static int readInt(Context context, String name, int defaultValue) {
		String str = readString(context, name);
		if (str != null && str.length() > 0) {
			return Util.getIntFromString(str, defaultValue);
		}
		return defaultValue;
	}

	/**
	 * Returns null when the key is absent, but an empty string when context is null or the lookup
	 * throws, so callers must test for both.
	 */
	public static String readString(Context context, String name) {
		String result = "";
		try {
			if (context != null)
				result = context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE).getString(name, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static boolean saveInt(Context context, String name, int value) {
		return saveString(context, name, String.valueOf(value));
	}

	/**
	 * commit writes synchronously and returns whether the write succeeded; unlike readString,
	 * context must not be null here.
	 */
	public static boolean saveString(Context context, String name, String value) {
		return context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE).edit().putString(name, value).commit();
	}

	public static boolean clearPrefs(Context context) {
		return context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static void removeData(Context context, String name) {
		context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE).edit().remove(name).commit();
	}

}
