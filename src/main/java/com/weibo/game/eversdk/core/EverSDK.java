/*
 * Starts sign-in for the game. Login type "1" builds the shared Google API client once and
 * launches Google's sign-in screen; any other type does nothing here.
 */
package com.weibo.game.eversdk.core;

import android.app.Activity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.weibo.game.google.api.GoogleCombineGeneralApi;

/**
 * The game's entry to sign-in.
 */
public class EverSDK {
    /**
     * The request code that the activity's onActivityResult must match to recognise the Google
     * sign-in answer.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9001;
    private static EverSDK instance;

    public static EverSDK getInstance() {
        if (instance == null) {
            instance = new EverSDK();
        }
        return instance;
    }

    /**
     * Type "1" starts Google sign-in; its answer comes to the activity's onActivityResult.
     */
    public void login(Activity activity, String type) {
        if ("1".equals(type)) {
            // Built only when absent and kept in GoogleCombineGeneralApi, so later calls reuse the
            // same client.
            if (GoogleCombineGeneralApi.mGoogleApiClient == null) {
                GoogleCombineGeneralApi.mGoogleApiClient = new GoogleApiClient.Builder(activity).build();
            }
            activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(GoogleCombineGeneralApi.mGoogleApiClient), RC_GOOGLE_SIGN_IN);
        }
    }
}
