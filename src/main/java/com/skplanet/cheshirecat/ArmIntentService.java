/*
 * Queries a content provider for a status string after boot, after a login-change broadcast or
 * when its own retry alarm fires, and schedules retries while the answer is a failure.
 * onHandleIntent drops intents that have no action or that arrive before
 * ArmUtility.isBootCompleted reports true, then routes the rest by action. bootComplete makes the
 * first query and, for a retryable result, sets a one-shot alarm that sends PICK_DEVICE_INFO back
 * to this service. pickDeviceInfo repeats the query and re-arms itself with a doubled interval
 * until the count reaches its limit. IntentService handles the intents one at a time on a worker
 * thread.
 */
package com.skplanet.cheshirecat;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import java.util.Calendar;

import log.Logger;

public class ArmIntentService extends IntentService {

    private static final String TAG = "ArmIntentService";

    /**
     * These are compared against the first column of the provider's first row. Any other value,
     * including the empty string returned when the query yields nothing, counts as a retryable
     * failure.
     */
    private static final String SET_DEVINFO_SUCCESS = "0";
    private static final String SET_DEVINFO_FAIL_CLIENTINFO = "-1";
    private static final String SET_DEVINFO_FAIL_ACCOUNTINFO = "-100";
    private static final String SET_DEVINFO_FAIL_ACCOUNTINFO_NETWORK = "-101";


    private static final String ACTION_PICK_DEVICE_INFO = "android.intent.action.PICK_DEVICE_INFO";
    private static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    private static final String ACTION_MDN_TO_ID_CHANGED = "com.valralio.ipc.inhouse.LOGINBR_CHANGED_MDN_TO_ID";
    private static final String ACTION_ID_TO_ID_CHANGED = "com.valralio.ipc.inhouse.LOGINBR_CHANGED_ID_TO_ID";


    public ArmIntentService() {
        super("ArmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug(TAG, "onHandleIntent: " + intent);


        // Without this return, the equals calls on the action below would throw
        // NullPointerException.
        if (intent.getAction() == null) {
            return;
        }


        // No retry is scheduled here, so an intent that arrives too early is dropped.
        if (!ArmUtility.isBootCompleted()) {
            return;
        }

        if (intent.getAction().equals(ACTION_BOOT_COMPLETED)) {
            bootComplete(intent.getExtras());
        } else if (intent.getAction().equals(ACTION_PICK_DEVICE_INFO)) {
            pickDeviceInfo(intent.getExtras());
        } else if (intent.getAction().equals(ACTION_MDN_TO_ID_CHANGED)) {
           userIdChanged(intent.getExtras());
        } else if (intent.getAction().equals(ACTION_ID_TO_ID_CHANGED)) {
            userIdChanged(intent.getExtras());
        }
    }

    private void bootComplete(Bundle bundle) {
        Logger.debug(TAG, "bootComplete()");
        String result = queryNativeProviderBootComplete();
        // Success and the account-info failure end the flow with no retry. Every other result, an
        // empty one included, leads to a retry alarm.
        if ((!result.equals(SET_DEVINFO_SUCCESS)) && (!result.equals(SET_DEVINFO_FAIL_ACCOUNTINFO))) {
            Context context = getApplicationContext();

            // A network failure while airplane mode is on is dropped without a retry.
            if (result.equals(SET_DEVINFO_FAIL_ACCOUNTINFO_NETWORK)) {
                int checkAirplane = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
                if (checkAirplane == 1) {
                    return;
                }
            }


            // Client-info failures start with interval 1 and up to 6 attempts; other failures
            // start with interval 30 and 2 attempts.
            boolean isCheckFail = (result.equals(SET_DEVINFO_FAIL_CLIENTINFO))?true:false;


            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, ArmIntentService.class);
            intent.setAction(ACTION_PICK_DEVICE_INFO);
            intent.putExtra("CNT", 0);
            intent.putExtra("INTERVAL", isCheckFail ? 1 : 30);
            intent.putExtra("MAX_COUNT", isCheckFail ? 6 : 2);
            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // The first retry is always 10 seconds out; the INTERVAL extra only takes effect on
            // the next hop.
            cal.add(Calendar.SECOND, 10);

            // An RTC alarm does not wake the device, so it can fire late while the device sleeps.
            am.set(AlarmManager.RTC, cal.getTimeInMillis(), pi);
        }
    }

    private void pickDeviceInfo(Bundle bundle) {
        Logger.debug(TAG, "pickDeviceInfo()");

        if (bundle == null) {
            bundle = new Bundle();
        }
        // Missing extras default to count 0, interval 1 and limit 1. A bare PICK_DEVICE_INFO
        // intent therefore gets one query, and the retry it may arm stops at the check below.
        int cnt = bundle.getInt("CNT", 0);
        int interval = bundle.getInt("INTERVAL", 1);
        int max_count = bundle.getInt("MAX_COUNT", 1);

        Logger.debug(TAG, "pickDeviceInfo count: " + cnt);

        // Trace for a client-info failure after boot, with limit 6: cnt 0 queries and re-arms at 2
        // minutes, then cnt 1 to 5 re-arm at 4, 8, 16, 32 and 64 minutes. cnt 6 stops without
        // querying, so there are at most six queries.
        if (cnt < max_count) {
            Context context = getApplicationContext();

            String result = queryNativeProviderBootComplete();
            if (result.equals(SET_DEVINFO_SUCCESS)) {
                Logger.debug(TAG, "query success!");
            } else {
                Logger.warn(TAG, "query try again");
                boolean isCheckFail = (result.equals(SET_DEVINFO_FAIL_CLIENTINFO))?true:false;

                //setup alarm
                AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, ArmIntentService.class);
                intent.setAction(ACTION_PICK_DEVICE_INFO);
                intent.putExtra("CNT", (cnt + 1));
                intent.putExtra("INTERVAL", interval * 2);
                intent.putExtra("MAX_COUNT", max_count);
                PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // The unit is chosen from the latest result, not from the result that started the
                // chain, so a chain can switch between minutes and seconds.
                cal.add(isCheckFail ? Calendar.MINUTE : Calendar.SECOND, interval * 2);
                am.set(AlarmManager.RTC, cal.getTimeInMillis(), pi);
            }
        }
    }

    /**
     * Queries the status provider with the sort-order argument "3" and returns column 0 of the
     * first row. It returns an empty string when the cursor is null, has no rows or holds null
     * there.
     */
    private String queryNativeProviderBootComplete() {
        Logger.debug(TAG, "queryNativeProviderBootComplete()");

        String result = "";

        Uri armProviderUri = Uri.parse("content://com.skplanet.cheshirecat.roprovider/nativeProvider");

        Cursor cursor = getApplicationContext().getContentResolver().query(armProviderUri, null, null, null, "3");

        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                result = cursor.getString(0);
            }

            cursor.close();
        }

        Logger.debug(TAG, "queryNativeProvider() result: " + result);

        return result;
    }

    private void userIdChanged(Bundle bundle) {
        Logger.debug(TAG, "userIdChanged()");
        // The result is ignored, so a login change gets a single query and no retries.
        queryNativeProviderBootComplete();
    }
}
