/*
 * Refreshes the stored phone number through ArmUtil.setMDNtoSF at boot and when airplane mode is
 * switched off, and calls ArmUtil.cashingAirplaneModeDate when it is switched on.
 */
package com.skt.skaf.OA00018282;

import log.Logger;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserInfoReceiver extends BroadcastReceiver{	
	
	public Context con;
	
	public void onReceive(Context context, Intent intent) {
		Logger.d("UserInfoReceiver onReceive~!");
		con = context;
		
		if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			Logger.d("UserInfoReceiver [" +"android.intent.action.BOOT_COMPLETED" + "]");
	
			ArmUtil.setMDNtoSF(con);
		} else if(intent.getAction() != null && intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)){						
			Logger.d("UserInfoReceiver [" +"android.intent.action.AIRPLANE_MODE" + "]");

			// The mode is read after the change, so false means the device has just left airplane
			// mode.
			if(ArmUtil.isAirPlaneModeOn(con) == false) {	
				Logger.d("AirPlaneMode On -> Off");
				
				ArmUtil.setMDNtoSF(con);
			} else {
				Logger.d("AirPlaneMode Off -> On");
				
				ArmUtil.cashingAirplaneModeDate(con);
			}	
		}
	}	
}
