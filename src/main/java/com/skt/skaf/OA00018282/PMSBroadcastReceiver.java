/*
 * Forwards a fixed set of push-message broadcasts and the boot broadcast to the PMSMsgHandler
 * service, and ignores every other action.
 */
package com.skt.skaf.OA00018282;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PMSBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (	 intent.getAction().equals( "com.skt.aom.intent.receive.REGISTRATION" )
				|| intent.getAction().equals( "com.skt.aom.intent.receive.MESSAGE" )
				|| intent.getAction().equals( "com.skt.aom.intent.receive.SERVICE_AVAILABLE" )
				|| intent.getAction().equals( "com.skt.aom.intent.receive.SERVICE_AVAILABILITY" )
				|| intent.getAction().equals( "com.skt.aom.intent.receive.SERVICE_UNAVAILABLE" )
				|| intent.getAction().equals( "android.intent.action.BOOT_COMPLETED" )) {
		
			// Retargeting the received intent makes it explicit for PMSMsgHandler while keeping
			// its action and extras for the service to dispatch on.
			intent.setClass(context, PMSMsgHandler.class);
			context.startService(intent);
		}
	}
}
