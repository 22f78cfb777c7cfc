/*
 * Keeps the latest statistics string in a private SharedPreferences file, together with the
 * CcsClock time it was saved, and mirrors it into the in-memory copy held by Statistics. Its
 * single instance is stored in the inherited sInstance. On creation and before each save, stored
 * data is cleared when its SESSION window of 1,800,000 ms has passed or its stamp is older than
 * forceClearRequestTime.
 */
package com.valralio.data;

import android.content.Context;
import android.content.SharedPreferences;

import log.Logger;

public class ClientRepository extends Statistics {
    private static final String LOG_TAG = "CCS_STAT_Client";
    private static final String DEFAULT_NAME_POSTFIX = "statistic_preference";
    private static final String KEY_TIMESTAMP = "KEY_TIMESTAMP";
    public static final String KEY_ENCODED_PARAMS = "KEY_ALL_ENCODED_PARAMS";

    private final SharedPreferences mSharedPreferences;
    /**
     * Set only when getInstance finds no instance yet; later calls with another sender leave it as
     * is.
     */
    private static Sender sSender;

    private static long getTimeStamp(SharedPreferences sharedPreferences) {
        return sharedPreferences.getLong(KEY_TIMESTAMP, -1);
    }

    private ClientRepository(Context context) {
        mSharedPreferences = context.getSharedPreferences(context.getPackageName() + "." + DEFAULT_NAME_POSTFIX, Context.MODE_PRIVATE);

        assertSavedDataIsValid();
    }

    private void assertSavedDataIsValid() {
        // checkSessionExpired clears the data by itself when it has expired; with an empty store
        // the stamp is -1, so any clock past 1,799,999 ms counts as expired.
        if (checkSessionExpired() == false &&
                getTimeStamp(mSharedPreferences) < forceClearRequestTime) {
            clearAll();
        }
    }

    static void removeAllData(Context c) {
        SharedPreferences.Editor editor = c.getSharedPreferences(c.getPackageName() + "." + DEFAULT_NAME_POSTFIX, Context.MODE_PRIVATE).edit();
        editor.clear();
        setStatDecoded("");
        editor.apply();
    }


    static Statistics getInstance(Context context, Sender sender) {
        if (sInstance == null) {
            synchronized (ClientRepository.class) {
                if (sInstance == null) {
                    sInstance = new ClientRepository(context);
                }
            }
            sSender = sender;
        }
        return sInstance;
    }


    public static boolean isKnowingSender() {
        return sSender != null;
    }

    /**
     * Matches against the sender's toString, which for Sender is the constant name such as "OSC";
     * returns false while no sender is set.
     */
    boolean equalsSender(String senderId) {
        return sSender != null && sSender.toString().equals(senderId);
    }

    void save(String encodedParams) {
        assertSavedDataIsValid();

        // reserved time 이전의 데이터는 무시함.
        if (encodedParams == null || forceClearRequestTime >= CcsClock.currentTimeMillis()) {
            return;
        }

        Logger.log(LOG_TAG, "saveParamsEncoded = " + encodedParams);
        setEncodedParamsWithTimeStamp(encodedParams, CcsClock.currentTimeMillis());
        setStatDecoded(getEncodedData());
    }

    @Override
    protected boolean checkSessionExpired() {
        // Example: a stamp of 10,000,000 expires at 11,800,000; from then on the file is cleared
        // and true is returned.
        if (CcsClock.currentTimeMillis() >= getTimeStamp(mSharedPreferences) + SESSION) {
            clearAll();
            return true;
        }

        return false;
    }

    @Override
    protected void clearAll() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        setStatDecoded("");
        editor.apply();
    }

    private void setEncodedParamsWithTimeStamp(String encodedParams, long timestamp) {
        Logger.log(LOG_TAG, "setEncodedParamsWithTimeStamp = " + encodedParams + ", " + timestamp);

        if (encodedParams == null) {
            return;
        }

        // The string and the stamp go through one editor, so each save restarts the session
        // window.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_ENCODED_PARAMS, encodedParams);
        editor.putLong(KEY_TIMESTAMP, timestamp);

        setStatDecoded(encodedParams);
        editor.apply();
    }

    private String getEncodedData() {
        return mSharedPreferences.getString(KEY_ENCODED_PARAMS, "");
    }
}
