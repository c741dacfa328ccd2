package com.weibo.game.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * Starts the ad-server stand-in where the ad.host setting of the test run points, and waits for
 * answers that come back through the main looper.
 */
public class AdServerSupport {

    public static AdServer start(File strategies) throws IOException {
        return new AdServer(URI.create(System.getProperty("ad.host")).getPort(), strategies);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /**
     * Keeps what a request's listener was told.
     */
    public static class Answer implements OnResponseListener<String> {
        public String body;
        public String error;

        @Override
        public void onSuccess(String response) {
            body = response;
        }

        @Override
        public void onFailure(String errorMsg) {
            error = errorMsg;
        }

        public boolean came() {
            return body != null || error != null;
        }
    }
}
