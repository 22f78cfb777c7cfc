/*
 * Routes two event codes to a native handler after calling ArmUtil.loadLibV2, reshaping params for
 * each event; any other code returns null.
 */
package com.skt.skaf.OA00018282;

import android.content.Context;

import log.Logger;

public class ARMBridge {

    private static final String TAG = "ARMv1_ARMBridge";
	 
	public static final int NEO_ARM_EVENT_LICENSE_INIT = 0x2;
	public static final int NEO_ARM_EVENT_PMS_MESSAGE_PROCESS = 0x1;
    
    public static Object NeoArm_EventBridge(
            final Context context,
            final int event,
            Object[] params) {

        Logger.debug(TAG, "NeoArm_EventBridge: " + event);
        
        ArmUtil.loadLibV2(context);

        if(event == NEO_ARM_EVENT_PMS_MESSAGE_PROCESS) {
        	String callerPackageName = (String)params[0];
        	// Splits params[0] on "/" and drops the first segment: "a/b/c" yields {"b","c"}, and a
        	// string without "/" yields an empty array; a null params[0] throws
        	// NullPointerException.
        	String[] army = callerPackageName.split("/");
        	String[] realParams = new String[army.length - 1];
        	for(int i = 0; i < realParams.length; ++i) {
        		realParams[i] = army[i + 1];
        	}
            return nativeBridgeEventHandler(context, event, realParams);
        }
        else if(event == NEO_ARM_EVENT_LICENSE_INIT) {
        	String productID = (String)params[0];
        	// Only the first element is passed on, as a one-element array.
        	String[] realParams = new String[]{ productID };
            return nativeBridgeEventHandler(context, event, realParams);
        }
        else {
        	return null;
        }
    }

    private native static Object nativeBridgeEventHandler(
            Context context,
            int event,
            final Object[] params);

	
}
