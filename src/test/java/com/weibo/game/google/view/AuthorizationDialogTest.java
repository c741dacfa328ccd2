/*
 * Drives AuthorizationDialog inside a Robolectric activity. Each test opens a fresh dialog through
 * open, which sets the activity, an ErrorObject and a login listener that records each failure in
 * failures, then clicks one row and inspects the window size, the last-used labels or the intents
 * the activity started. The Google sign-out and the Facebook sign-in answer through callbacks
 * posted to the main looper, so those tests idle the looper before checking what followed.
 */
package com.weibo.game.google.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.eversdk.core.AuthorizationData;
import com.weibo.game.google.api.GoogleCombineGeneralApi;
import com.weibo.game.network.other.ErrorObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationDialogTest {
    private Activity activity;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> failures = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The listener joins message and type with a space, e.g. "No Facebook account on this device
     * type1", which is the exact string the Facebook test expects.
     */
    private AuthorizationDialog open(ErrorObject errorObject) {
        AuthorizationDialog dialog = new AuthorizationDialog(activity);
        dialog.setActivity(activity);
        dialog.setErrorObject(errorObject);
        dialog.setLoginListener((errorMsg, type) -> failures.add(errorMsg + " " + type));
        dialog.show();
        return dialog;
    }

    /**
     * Empty or null provider values count as not used, as the label test shows.
     */
    private static ErrorObject lastUsed(String google, String facebook) {
        AuthorizationData data = new AuthorizationData();
        data.setGoogle(google);
        data.setFacebook(facebook);
        ErrorObject errorObject = new ErrorObject();
        errorObject.setData(data);
        return errorObject;
    }

    /**
     * Joins the names of the visible last-used labels, so "" means neither is shown and
     * "googlefacebook" would mean both.
     */
    private static String labels(AuthorizationDialog dialog) {
        return (dialog.findViewById(R.id.tv_google_lasted).getVisibility() == View.VISIBLE ? "google" : "")
                + (dialog.findViewById(R.id.tv_facebook_lasted).getVisibility() == View.VISIBLE ? "facebook" : "");
    }

    @Test
    public void opensAtEightyPercentOfTheScreenAndCloses() {
        AuthorizationDialog dialog = open(null);

        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        // The cast truncates, so a 1081-pixel-wide screen would expect 864, not 864.8.
        assertEquals((int) (screen * 0.8), dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.login_iv_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void labelsOnlyTheLastUsedProviderGoogleFirst() {
        // With both set, only Google is labelled; an empty Google falls to Facebook; null and
        // empty, an ErrorObject without data, or no ErrorObject at all label nothing.
        assertEquals("google", labels(open(lastUsed("g1", "f1"))));
        assertEquals("facebook", labels(open(lastUsed("", "f1"))));
        assertEquals("", labels(open(lastUsed(null, ""))));
        assertEquals("", labels(open(new ErrorObject())));
        assertEquals("", labels(open(null)));
    }

    @Test
    public void contactSendsAMailOnlyWhenAMailAppTakesIt() {
        AuthorizationDialog dialog = open(null);
        ShadowActivity shadowActivity = shadowOf(activity);
        dialog.findViewById(R.id.contact_us_rl).performClick();
        // No app resolves a mailto intent yet, so the click must start nothing and must not throw.
        assertNull(shadowActivity.getNextStartedActivity());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registering a mail app for SENDTO mailto makes the second click start a mail intent
        // whose subject and text come from the two sina_login_tips_email strings.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")), mailApp);
        dialog.findViewById(R.id.contact_us_rl).performClick();

        Intent mail = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.sina_login_tips_email_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.sina_login_tips_email_content), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void googleRowSignsOutThenStartsGoogleSignInForAResult() {
        AuthorizationDialog dialog = open(null);
        dialog.findViewById(R.id.rl_bind_google).performClick();
        // The sign-in intent waits for the sign-out result, which arrives only once the main
        // looper is idled.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(Looper.getMainLooper()).idle();

        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // The click also leaves a built client in the static mGoogleApiClient field.
        assertNotNull(GoogleCombineGeneralApi.mGoogleApiClient);
    }

    @Test
    public void facebookRowReportsTheSignInErrorToTheGame() {
        AuthorizationDialog dialog = open(null);
        dialog.findViewById(R.id.rl_bind_facebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The Facebook sign-in error reaches the login listener exactly once, tagged type1, and
        // the dialog stays open afterwards.
        assertEquals(Arrays.asList(com.facebook.login.LoginManager.NO_ACCOUNT + " type1"), failures);
        assertTrue(dialog.isShowing());
    }
}
