/*
 * Keeps a few persisted values in two private preference files: an error code and an error count
 * in one, and the time of the last update check in the other. getInstance binds both preference
 * handles from the given Context and returns one shared instance. It must have succeeded once
 * before any getter or setter is used, because until then the handles are null. Every write goes
 * through commit, which writes synchronously on the calling thread.
 */
package com.skplanet.cheshirecat;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import log.Logger;

@Keep
public class ArmConfig {
    private static final String TAG = "ArmConfig";
    
    public static final boolean ARM_LOG_ENABLE = true;
    
    /**
     * Created eagerly; getInstance only refreshes the static preference handles and returns this
     * same object.
     */
    private static ArmConfig mInstance = new ArmConfig();
    
    private static SharedPreferences mSharedPrefRO = null;
    private static SharedPreferences mSharedPrefUpgrade = null;
    
    private ArmConfig() {
    }
    
    /**
     * A null Context returns null and leaves the existing handles alone. Otherwise each call
     * rebinds both preference files, so a later call with another Context changes them for every
     * holder of the instance.
     */
    public static ArmConfig getInstance(Context context) {
        if (context != null) {
            mSharedPrefRO = context.getSharedPreferences("ro", Context.MODE_PRIVATE);
            mSharedPrefUpgrade = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
            
            return mInstance;
        } else {
            return null;
        }
    }
    
    public long getLastUpdateCheckingTime() {
        // Yields 0 when no check time has been recorded yet.
        return mSharedPrefUpgrade.getLong("arm_update_last_timestamp", 0L);
    }
    
    public int getROErrorCode() {
        int result = mSharedPrefRO.getInt("ro_error_code", 0);

        Logger.debug(TAG, "getROErrorCode: " + result);

        return result;
    }

    public int getROErrorCount() {
        int result = mSharedPrefRO.getInt("ro_error_count", 0);

        Logger.debug(TAG, "setROErrorCount: " + result);

        return result;
    }

    public void initROErrorInfo() {
        Logger.debug(TAG, "initROErrorInfo()");

        // Both fields are reset to 0 in a single commit.
        SharedPreferences.Editor editor = mSharedPrefRO.edit();
        editor.putInt("ro_error_code", 0);
        editor.putInt("ro_error_count", 0);
        editor.commit();
    }
    
    public void setLastUpdateCheckingTime() {
        SharedPreferences.Editor editor = mSharedPrefUpgrade.edit();
        // Stores wall-clock epoch milliseconds, so a later comparison is against
        // System.currentTimeMillis, not elapsed time.
        editor.putLong("arm_update_last_timestamp", Long.valueOf(System.currentTimeMillis()));
        editor.commit();
    }

    public void setROErrorCode(int errCode) {
        Logger.debug(TAG, "setROErrorCode: " + errCode);

        SharedPreferences.Editor editor = mSharedPrefRO.edit();
        editor.putInt("ro_error_code", errCode);
        editor.commit();
    }

    public void setROErrorCount(int count) {
        Logger.debug(TAG, "setROErrorCount: " + count);
        SharedPreferences.Editor editor = mSharedPrefRO.edit();
        editor.putInt("ro_error_count", count);
        editor.commit();
    }
}
