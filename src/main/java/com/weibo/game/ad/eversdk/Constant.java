package com.weibo.game.ad.eversdk;

/**
 * Each endpoint below is HOST plus a fixed path, built once when the class loads. The request
 * classes append their own query string, starting with "?", to these values.
 */
public class Constant {
    //sdk version
    public final static int SdkVersion = 1;//sdk版本号写死
    public final static String WBGVERSION = "";
    //sdk server address; the system property ad.host, read once here, points every endpoint elsewhere
    public final static String HOST = System.getProperty("ad.host", "https://ads.example/");

    //sdk bind user
    public final static String bind_user = HOST + "game/distsvc/3/user/verify";
    //sdk init
    public final static String ad_data_init = HOST + "game/distsvc/2/ad/ad_data_init";
    //sdk get ad config
    public final static String load_ad_strategy = HOST + "game/distsvc/2/ad/get_ad_strategy";
    public final static String load_new_ad_strategy = HOST + "game/distsvc/2/ad/get_ad_strategy_new";
    /**
     * LoadAdStrategyRequest builds its strategy URL from this endpoint.
     */
    public final static String load_test_biding_ad = HOST + "game/distsvc/2/ad/get_ad_strategy_new_biding";
    //sdk report data to server
    public static final String count_ad_data = HOST + "game/distsvc/2/ad/count_ad_data";

    //sdk signature key
    public static final String KEY = "YOUR_KEY";
    public static final String KEY_SIGN = "YOUR_KEY_SIGN";
    public static final String googleAppId = "YOUR_GOOGLE_APP_ID";//google appid
    public static final String appId = "YOUR_APP_ID";//申请的appid
}
