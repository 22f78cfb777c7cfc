/*
 * Schedules status retries through JobScheduler. Each run queries the same status provider and
 * asks to be rescheduled while the result is a retryable failure and the expiry time in the job
 * extras has not passed. onStartJob returns true to keep the job open and posts the work to a
 * Handler on the main thread. That posted work reports the outcome through jobFinished.
 */
package com.skplanet.cheshirecat;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.Calendar;

import log.Logger;

@TargetApi(21)
public class ArmJobService extends JobService {

    private static final String TAG = "ArmJobService";

    private static final String SET_DEVINFO_SUCCESS = "0";
    private static final String SET_DEVINFO_FAIL_ACCOUNTINFO = "-100";


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A direct start does no work and only answers START_STICKY.
        return JobService.START_STICKY;
    }


	@TargetApi(21)
	@Override
	public boolean onStartJob(final JobParameters jobParameters) {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The second argument of jobFinished is the reschedule flag, so the boolean from
                // isQueryArmInfo decides whether the scheduler runs the job again with backoff.
                jobFinished(jobParameters, runQueryArmInfo(ArmJobService.this, jobParameters));
            }
        });

        return true;
	}

	@Override
	public boolean onStopJob(JobParameters arg0) {
		// Returning true asks the scheduler to reschedule a job that is stopped before it
		// finishes.
		return true;
	}

	static boolean runQueryArmInfo(ArmJobService armJobService, JobParameters jobParameters) {
		return armJobService.isQueryArmInfo(jobParameters);
	}

	@TargetApi(21)
    private boolean isQueryArmInfo(JobParameters jobParameters) {
    	Logger.debug(TAG, "queryArmInfo()");

        // An absolute epoch-millisecond deadline fixed when the job was built. A missing key reads
        // as 0, which makes every failure count as expired.
        long jobExpiredTime = jobParameters.getExtras().getLong("ARMJOBSERVICE_EXPIRED_TIME");
    	String result = queryNativeProviderBootComplete();
    	
    	// Example: a -1 result before the deadline returns true and the job is rescheduled.
    	// Success, -100, or any failure after the deadline returns false and ends the job.
    	if ((!result.equals(SET_DEVINFO_SUCCESS)) && (!result.equals(SET_DEVINFO_FAIL_ACCOUNTINFO))) { 
    		Calendar calendar = Calendar.getInstance();
    		return (calendar.getTimeInMillis() > jobExpiredTime) ? false : true;
    	}
    	
    	return false;
    }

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

}
