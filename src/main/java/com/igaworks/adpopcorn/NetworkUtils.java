/*
 * Static helpers for device state and request signing: reading the default display, classifying or
 * checking the current network through ConnectivityManager, and producing an HMAC-MD5 signature as
 * lowercase hex. The network methods catch their own exceptions and report a fallback string or
 * boolean instead of throwing. The signing methods let key and algorithm exceptions reach the
 * caller. isConnected and makeSign are thin aliases for isNetworkConnected and hmacMd5Hex, and
 * hmacMd5Hex relies on the private toHex encoder.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.WindowManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class NetworkUtils {

    /**
     * Requires a non-null context; nothing here catches the exception that a null one would cause.
     */
    public static Display getDisplay(Context paramContext) {

        Display display = null;

        display =
                ((WindowManager) paramContext
                        .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();

        return display;
    }

    /**
     * Mobile is tested before Wi-Fi, so a device with both up reports "mobile", and CONNECTING
     * counts as up. The no-network result is lowercase "unknown", while a null context, a missing
     * service or an exception returns "unKnown", so callers comparing strings see both spellings.
     */
    public static String getNetworkType(Context paramContext) {
        if (paramContext == null)
            return "unKnown";
        try {
            ConnectivityManager conManag = (ConnectivityManager) paramContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conManag == null) {
                return "unKnown";
            }
            NetworkInfo mobile = conManag
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = conManag
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (mobile != null
                    && (mobile.getState() == NetworkInfo.State.CONNECTED || mobile
                    .getState() == NetworkInfo.State.CONNECTING)) {
                return "mobile";
            } else if (wifi != null
                    && (wifi.getState() == NetworkInfo.State.CONNECTED || wifi
                    .getState() == NetworkInfo.State.CONNECTING)) {
                return "wifi";
            } else {
                return "unknown";
            }

        } catch (Exception e) {
            ApLogger.logMessage(paramContext, "[ADPOPCORN]",
                    "Get Custom Network Info Error", 0);
            e.printStackTrace();
            return "unKnown";
        }
    }

    /**
     * Returns true only when the active network reports connected. A missing service, no active
     * network or any exception other than SecurityException leaves the result false through the
     * generic catch.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkConnected = false;

        try {

            ConnectivityManager conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (conMan == null)
                return isNetworkConnected;

            NetworkInfo Network = conMan.getActiveNetworkInfo();

            if (Network.isConnected())
                isNetworkConnected = true;

        } catch (SecurityException exception) {
            // without permission to read the network state, a connection is assumed
            isNetworkConnected = true;
        } catch (Exception e) {
        }

        return isNetworkConnected;
    }

    /**
     * Key and data become bytes in the platform default charset, so the same non-ASCII text can
     * sign differently under another charset. The 16-byte MD5 MAC becomes a 32-character hex
     * string.
     */
    public static String hmacMd5Hex(final String key, final String data)
            throws InvalidKeyException, NoSuchAlgorithmException {
        final String HMAC_MD5 = "HmacMD5";
        final byte[] raw = key.getBytes();
        final SecretKeySpec signingKey = new SecretKeySpec(raw, HMAC_MD5);
        final Mac mac = Mac.getInstance(HMAC_MD5);
        mac.init(signingKey);
        final byte[] rawHmac = mac.doFinal(data.getBytes());
        return toHex(rawHmac);
    }

    private static String toHex(final byte[] b) {
        StringBuffer hexString = new StringBuffer();
        int unsignedByte = 0;

        for (int i = 0; i < b.length; i++) {
            // Java bytes are signed, so negatives get 256 added: byte -1 becomes 255 and prints
            // "ff".
            unsignedByte = b[i];
            if (unsignedByte < 0) {
                unsignedByte += 256;
            }

            // Values under 16 get a leading zero, so 10 prints "0a" and every byte takes exactly
            // two characters.
            if (unsignedByte < 16)
                hexString.append("0");
            hexString.append(Integer.toString(unsignedByte, 16));
        }
        return hexString.toString();
    }

    /**
     * Alias of isNetworkConnected.
     */
    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Alias of hmacMd5Hex; the signature format is whatever that method returns.
     */
    public static String makeSign(final String key, final String data)
            throws InvalidKeyException, NoSuchAlgorithmException {
        return hmacMd5Hex(key, data);
    }
}
