/*
 * Computes the SHA-1 fingerprint of the app's own first signing certificate as uppercase hex. A
 * lazily created shared instance is reached through getInstance; it holds no state, so the result
 * depends only on the Context passed in.
 */
package com.weibo.game.google.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class OverseasUtils {


    private static OverseasUtils instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static OverseasUtils getInstance() {
        if (instance == null) {
            instance = new OverseasUtils();
        }
        return instance;
    }

    public String getSHA1Signature(Context context) {
        try {

            if (context != null && context.getPackageManager() != null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                //获取应用 第一个签名
                Signature signature = packageInfo.signatures[0];
                byte[] signatureByteArray = signature.toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                byte[] signaturdeByte = messageDigest.digest(signatureByteArray);
                StringBuilder signatureSb = new StringBuilder();
                // Each byte becomes two uppercase hex digits followed by a colon. For example,
                // 0x0A masks to 10, prints as "a", becomes "A", is padded to "0A" and is appended
                // as "0A:". The 20 digest bytes give 60 characters, and the last byte is followed
                // by a colon too.
                for (int i = 0; i < signaturdeByte.length; i++) {
                    int tempInt = signaturdeByte[i] & 0xFF;
                    String tempHex = Integer.toHexString(tempInt);
                    tempHex = tempHex.toUpperCase(Locale.US);
                    if (tempHex.length() == 1) {
                        signatureSb.append("0");
                    }
                    signatureSb.append(tempHex);
                    signatureSb.append(":");
                }

                return signatureSb.toString();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is returned when context or its package manager is null, or when the package or the
        // SHA1 algorithm is not found.
        return null;
    }

}
