/*
 * Starts the status retry path in the way that suits the running Android version. From API 29 on
 * it does nothing. On API 26 to 28 it queries the status provider itself and, for a retryable
 * result, schedules ArmJobService. Below API 26 it forwards the broadcast's action to
 * ArmIntentService, which does the query and the alarm-based retries.
 */
package com.skplanet.cheshirecat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import java.util.Calendar;

public class ArmReceiver extends BroadcastReceiver {

	/**
	 * 5 × 60 × 1000 = 300000 ms. The job stops asking to be rescheduled once five minutes have
	 * passed since it was registered.
	 */
	private static final long ARM_JOB_TIMEOUT = 5 * 60 * 1000;

	private static final String SET_DEVINFO_SUCCESS = "0";
	private static final String SET_DEVINFO_FAIL_ACCOUNTINFO = "-100";


	@SuppressLint( "MissingPermission" )
	@TargetApi(21)
	private void registorJobScheduler(Context context, Intent intent) {
        JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        ComponentName jobServiceName  = new ComponentName(context, ArmJobService.class);
        // Job id 1 is fixed, so scheduling again replaces a pending job instead of adding a second
        // one.
        JobInfo.Builder builder = new JobInfo.Builder(1, jobServiceName);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        PersistableBundle  extras = new PersistableBundle ();
        // The deadline is stored as absolute epoch milliseconds for ArmJobService to compare
        // against the current time.
        extras.putLong("ARMJOBSERVICE_EXPIRED_TIME", (Calendar.getInstance().getTimeInMillis() + ARM_JOB_TIMEOUT));
        builder.setExtras(extras);
        // A persisted job survives reboot, which requires the app to hold RECEIVE_BOOT_COMPLETED.
        builder.setPersisted(true);
        // The job runs no sooner than 2 seconds after scheduling, and only when some network is
        // available.
        builder.setMinimumLatency(2*1000);

        JobInfo job = builder.build();
        jobScheduler.schedule(job);

    }


	@Override
	public void onReceive(Context context, Intent intent) {

		if( Build.VERSION.SDK_INT >= 29 ) {
			return ;
		}

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			String result = ArmUtility.queryNativeProviderBootComplete(context);

			// Success and the account-info failure need no job; every other result, an empty one
			// included, schedules one.
			if ((!result.equals(SET_DEVINFO_SUCCESS))
					&& (!result.equals(SET_DEVINFO_FAIL_ACCOUNTINFO))) {
				registorJobScheduler(context, intent);
			}
		} else {
			Intent invokeIntent = new Intent(context, ArmIntentService.class);
			// Only the action is copied, not the extras, so ArmIntentService routes on the
			// broadcast action alone.
			invokeIntent.setAction(intent.getAction());
			context.startService(invokeIntent);
		}

	}
}
