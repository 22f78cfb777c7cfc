package com.valralio.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.cysanix.tstore.v4.bean.ApkList;
import com.skplanet.model.bean.store.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import log.Logger;

/**
 * Caller checks of the IPC services and sign-in: the packages of a calling uid, the signing-key hashes of an installed
 * package (SHA-1 of each signature, lower-case hex, as AppAssist.getSignature gives them), and the fraud check that
 * compares installed packages against the key hashes the server lists for them.
 */
public final class SecurityUtils {
    private static final String TAG = "SecurityUtils";

    private SecurityUtils() {
    }

    /** The packages that run under the uid; empty when the uid has none. */
    public static List<String> getPackagename(Context context, int uid) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packages == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(Arrays.asList(packages));
    }

    /** The signing-key hashes of the installed package; empty when it is not installed. */
    @SuppressWarnings("deprecation")
    public static List<String> getKeyHash(Context context, String packageName) {
        List<String> hashes = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return hashes;
            }
            for (Signature signature : info.signatures) {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                digest.update(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
                }
                hashes.add(hex.toString());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Logger.w(TAG, "getKeyHash " + packageName + ": " + e.getMessage());
        }
        return hashes;
    }

    /**
     * True when a package the server lists is installed with a signing key other than the one the server names for it
     * (a re-signed copy). Packages that are not installed, and entries without a hash, are not counted.
     */
    public static boolean isFraudApp(Context context, ApkList apkList, String callerServiceName, String callerPackageName,
                                     String packageName) {
        Logger.d(TAG, "isFraudApp caller " + callerServiceName + " / " + callerPackageName + " in " + packageName);
        if (apkList == null || apkList.apps == null) {
            return false;
        }
        for (App app : apkList.apps) {
            if (app == null || app.packageName == null || app.apkSignedKeyHash == null || app.apkSignedKeyHash.isEmpty()) {
                continue;
            }
            List<String> installed = getKeyHash(context, app.packageName);
            if (installed.isEmpty()) {
                continue;
            }
            boolean matches = false;
            for (String hash : installed) {
                if (hash.equalsIgnoreCase(app.apkSignedKeyHash)) {
                    matches = true;
                    break;
                }
            }
            if (!matches) {
                Logger.w(TAG, "isFraudApp: " + app.packageName + " is signed with another key");
                return true;
            }
        }
        return false;
    }
}
