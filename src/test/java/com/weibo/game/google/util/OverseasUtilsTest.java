/*
 * Checks that getSHA1Signature hashes the app's signing certificate with SHA-1 and writes the
 * digest as upper-case hex pairs, each followed by a colon, and that a null context gives null.
 */
package com.weibo.game.google.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverseasUtilsTest {

    @Test
    public void givesTheSigningCertificatesSha1AsColonSeparatedHexPairs() {
        Context context = RuntimeEnvironment.getApplication();
        // The certificate's bytes are "abc", whose SHA-1 is a9993e36 4706816a ba3e2571 7850c26c 9cd0d89d.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("616263")};

        String sha1 = OverseasUtils.getInstance().getSHA1Signature(context);

        assertEquals("A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D:", sha1);
        // 20 digest bytes times three characters (two hex digits and a colon) give 60, counting
        // the trailing colon.
        assertEquals(60, sha1.length());
        assertNull(OverseasUtils.getInstance().getSHA1Signature(null));
    }
}
