/*
 * Checks an Intent for a true "isSecureIntent" boolean extra and, when it is present, removes that
 * marker and returns the same Intent.
 */
package com.skplanet.pmss.secure.intent;

import android.content.Intent;

public class SecureIntentResolver {

	/**
	 * Changes the caller's Intent in place; a null or unmarked Intent throws a plain Exception.
	 */
	public static Intent getOriginalIntent(Intent intent) throws Exception {
		
		if(intent == null) {
			throw new Exception("Need to parameters for extracting original intent");
		}
		
		if(!isSecureIntent(intent)) {
			throw new Exception("This intent is not SecureIntent.");
		}
				
		intent.removeExtra("isSecureIntent");		
		return intent;
	}

	public static boolean isSecureIntent(Intent intent) {
		
		if(intent == null) {
			return false;
		}
		
		// Any exception while reading the extra is swallowed and counted as not secure.
		try{
			if(intent.getBooleanExtra("isSecureIntent", false) == true) {
				return true;
			}
		}catch(Exception e) {
			// ignore
		}
		
		return false;		
	}
	
}
