package com.weibo.game.eversdk.core;

/**
 * The player's Google and Facebook accounts; an empty one was never used.
 */
public class AuthorizationData {
    private String google;
    private String facebook;

    public String getGoogle() {
        return google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }
}
