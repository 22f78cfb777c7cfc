/*
 * Reports whether the device shows signs of root access, using three checks: known su file paths,
 * known superuser-related installed packages, and the build tags. isDeviceRooted runs them in that
 * order and stops at the first one that returns true, so a later check runs only when the earlier
 * ones found nothing. All the checks are static and keep no state.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Root 권한 체크 class
 *
 */
public abstract class RootDetector {

    private static boolean isTestBuild() {
        // Any exception while reading the build tags counts as "not a test build".
        try {
            String tags = Build.TAGS;
            if (tags != null && tags.contains("test-keys")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean hasSuperUserPackage(Context context) {
        PackageManager pm = context.getPackageManager();

        String[] su_pack = {"com.noshufou.android.su","com.speedsoftware.rootexplorer", "com.tegrak.lagfix", "com.devadvance.rootcloakplus", "com.devadvance.rootcloak", "eu.chainfire.supersu", "com.thirdparty.superuser", "com.koushikdutta.superuser", "com.zachspong.temprootremovejb",
                "com.ramdroid.appquarantine", "com.cyanogenmod.filemanager"};

        for (String packageName : su_pack) {
            try {
                // getApplicationInfo throws for a package that is not installed, so a normal
                // return means the package exists, and the search ends at the first match.
                pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                return true;
            } catch (Exception e) {
                // package not installed
            }
        }
        return false;
    }

    public static boolean isDeviceRooted(Context context) {
        boolean rt = hasSuBinaryFile(context);
        if (!rt)
            rt = hasSuperUserPackage(context);
        if (!rt)
            rt = isTestBuild();


        return rt;

    }

    private static boolean hasSuBinaryFile(Context context) {
        boolean rt = false;

        File file1 = new File("/system/bin/su");
        File file2 = new File("/system/xbin/su");
        File file3 = new File("/system/app/SuperUser.apk");
        File file4 = new File("/sbin/su");
        File file5 = new File("/data/local/bin/su");
        File file6 = new File("/system/sd/xbin/su");
        File file7 = new File("/system/app/Superuser.apk");
        File file8 = new File("/system/su");
        File file9 = new File("/system/bin/.ext/.su");
        File file10 = new File("/system/usr/we-need-root/su-backup");
        File file11 = new File("/system/xbin/mu");
        File file12 = new File("data/data/com.noshufou.android.su");

        File[] files = { file1, file2, file3, file4, file5, file6, file7, file8, file9, file10, file11, file12 };

        for (File f : files) {
            // A path counts only when it exists as a regular file; a directory at that path does
            // not match.
            if (f != null && f.exists() && f.isFile()) {
                rt = true;
                break;
            }
        }

        return rt;
    }
}
