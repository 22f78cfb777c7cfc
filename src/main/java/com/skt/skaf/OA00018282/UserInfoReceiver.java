package com.skt.skaf.OA00018282;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserInfoReceiver extends BroadcastReceiver{	
	
	public Context con;
	
	public void onReceive(Context context, Intent intent) {
		ArmLog.d("UserInfoReceiver onReceive~!");
		con = context;
		
		if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			ArmLog.d("UserInfoReceiver [" +"android.intent.action.BOOT_COMPLETED" + "]");
	
			ArmUtil.setMDNtoSF(con);
		} else if(intent.getAction() != null && intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)){						
			ArmLog.d("UserInfoReceiver [" +"android.intent.action.AIRPLANE_MODE" + "]");

			if(ArmUtil.isAirPlaneModeOn(con) == false) {	
				ArmLog.d("AirPlaneMode On -> Off");
				
				ArmUtil.setMDNtoSF(con);
			} else {
				ArmLog.d("AirPlaneMode Off -> On");
				
				ArmUtil.cashingAirplaneModeDate(con);
			}	
		}
	}	
}
