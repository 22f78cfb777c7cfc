/*
 * Asks a content provider for a status after boot, and while the answer is not "1" it schedules
 * itself again with an alarm whose delay doubles on each try. The try count and the delay travel
 * as intent extras on each new alarm, so no state is kept between broadcasts.
 */
package com.skplanet.cheshirecat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.Calendar;

import log.Logger;

public class PickDeviceInfo extends BroadcastReceiver
{	
    /**
     * Tries counted 0 through 5 query the provider, so a broadcast carrying CNT 6 does nothing.
     */
    static final int MAX_COUNT = 6;

    public void onReceive(Context ctx, Intent intent)
    {
        // 부팅이 완료되지 않았다면 수행하지 않는다.
        if(ArmUtility.isBootCompleted() == false) {
            Logger.d("onReceive ::::::::::::::: isBootCompleted == false");
            return;
        }
    	
        // Missing extras mean the first try, with a base interval of 1 minute.
        int cnt = intent.getIntExtra("CNT", 0);
        int interval = intent.getIntExtra("INTERVAL", 1);

        if( cnt < MAX_COUNT )
        {
            String NATIVE_PROVIDER_URI = "content://com.skplanet.cheshirecat.roprovider/nativeProvider";
            Logger.d("pick device info count[" + cnt + "]");

            // Passes "3" in the sort-order slot; the reply is read from the first column of the
            // first row.
            Cursor ret = ctx.getContentResolver().query(Uri.parse(NATIVE_PROVIDER_URI), null, null, null, "3");
            // An empty cursor gives null, which counts as a failure.
            String retString = ret.moveToFirst() ? ret.getString(0) : null;
            ret.close();  
    		 	        
    		if("1".equals(retString))
    		{
    			Logger.e("!!!!!!!!!!!!!!!! pick device info fail success !!!!!!!!!!!!!!!!!!!");
    		}
    		else
    		{
    			Logger.e("!!!!!!!!!!!!!!!! pick device info fail again !!!!!!!!!!!!!!!!!!!");
    			    			
    			cnt++;
    			Logger.e("onReceive count: " + cnt);

  				// 간격을 두 배로 늘려 다시 시도하도록 알람을 등록한다.
                AlarmManager am2 = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
                Intent i2 = new Intent(ctx, PickDeviceInfo.class);
                i2.putExtra("CNT", cnt);
                // The delay just used becomes the next interval, so delays run 2, 4, 8, 16, 32 and
                // 64 minutes for tries 0 to 5.
                i2.putExtra("INTERVAL", interval*2);
                PendingIntent sender2 = PendingIntent.getBroadcast(ctx, 0, i2, PendingIntent.FLAG_ONE_SHOT);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(System.currentTimeMillis());
                calendar2.add(Calendar.MINUTE, interval*2);
                // RTC does not wake the device, so the retry can fire late, once the device is
                // awake.
                am2.set(AlarmManager.RTC, calendar2.getTimeInMillis(), sender2);
                    					
    		}              	                	            
        }            
    }

}
