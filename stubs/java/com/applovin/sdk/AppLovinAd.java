// Stand-in for the AppLovin SDK: a loaded incentivized interstitial of the default zone.
package com.applovin.sdk;

public class AppLovinAd {

    public String getZoneId() {
        return null;
    }

    public String getType() {
        return "INCENTIVIZED";
    }

    public String getSize() {
        return "INTERSTITIAL";
    }
}
