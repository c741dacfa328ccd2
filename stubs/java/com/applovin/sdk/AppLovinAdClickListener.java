// Stand-in for the AppLovin SDK: a tap on a shown ad.
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
