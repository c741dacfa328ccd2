package com.weibo.game.google.api;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the Google API client that sign-in and sign-out use; EverSDK builds it.
 */
public class GoogleCombineGeneralApi {
    public static GoogleApiClient mGoogleApiClient;
}
