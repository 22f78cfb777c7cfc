/*
 * Handles two broadcasts that ask for an app license to be deleted: an incoming SMS whose body
 * carries a bracketed ID, and a dedicated intent carrying AID, MDN and MSG extras. Each path
 * checks that the ID is exactly 10 characters and the phone number is non-empty and at most 11
 * characters. It then passes a message to ARMBridge and calls the native delete, and if either
 * reports success it calls the native confirm. onReceive must run first, because it sets the
 * static ArmService paths the two native wrappers read to choose which library to load.
 */
package com.skt.skaf.OA00018282;

import log.Logger;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

import java.io.File;

public class AidDeleteReceiver extends BroadcastReceiver{	
	public static String LOG_TAG = "";
	public Context con;
	public String DOWNLOADABLE_PATH = "";
	
	//native method
	public native int ARMLicenseDelete(String p_SvcId, String p_phoneNumber);
	/**
	 * Both natives are resolved from whichever libARMService.so the wrappers load with
	 * System.load, so calling them without that load fails to link.
	 */
	public native int ARMLicenseDeleteConfirm(String p_SvcId, String p_phoneNumber);
	
	public void onReceive(Context context, Intent intent) 
	{	
		Logger.d("AidDeleteReceiver onReceive~!");

		con = context;
		DOWNLOADABLE_PATH = con.getApplicationInfo().dataDir;
		// The copy under the app's own library directory is preferred whenever that file exists;
		// the system path below is the fallback.
		ArmService.DOWNLOADABLE_FILE_PATH = ArmUtil.getApplicationLibraryDir(con.getApplicationInfo()) + "/libARMService.so";
		ArmService.EMBEDED_FILE_PATH = "/system/lib/libARMService.so";
		Logger.d("ArmService.DOWNLOADABLE_FILE_PATH [" + ArmService.DOWNLOADABLE_FILE_PATH + "]");
		Logger.d("ArmService.EMBEDED_FILE_PATH [" + ArmService.EMBEDED_FILE_PATH + "]");
		
		// A broadcast with no action skips both branches.
		if (intent.getAction() != null) {	

			Logger.d("AidDeleteReceiver [" + intent.getAction() + "]");
			String	mdnT = "";
			String	aid = "";
			String	msg = "";
			
			//SKARM AUT content
			// 1. SMS Message receive~!
			if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
			{	
				try 
				{
					// SMS Read~! 
					Object[] pdus = (Object[]) intent.getExtras().get("pdus");
					// Only the first PDU is parsed, so a multipart SMS is matched against its
					// first segment alone.
					SmsMessage message = SmsMessage.createFromPdu((byte[]) pdus[0]);

					Logger.d("SMS messages.getMessageBody():::::"+ message.getMessageBody());
					Logger.d("SMS messages.getOriginatingAddress()::::::" + message.getOriginatingAddress());						
										
					// 2. SMS has AID & MDN ?  parsing~!
					String strSMSBodyMsg = message.getMessageBody();									 

					// 3. SMS Message [OA.....] check~! 
					if (strSMSBodyMsg.contains("[OA")	&& strSMSBodyMsg.contains("]의 이용이 불가합니다.")) 
					{		
	
						// 4. AUT automatic deletion
						aid = strSMSBodyMsg.substring(strSMSBodyMsg.indexOf("[") + 1, strSMSBodyMsg.indexOf("[") + 11);		
						
						// The ID is the 10 characters after the first '[' in the body, e.g.
						// "...[OA00018282]..." gives "OA00018282"; if fewer than 10 characters
						// follow, substring throws and the catch below ends processing.
						Logger.d("AID[" + aid + "]");
						mdnT = ArmUtil.getMDN(con);
						// The bridge message has the form KR_ARM_TS/A4/<mdn>/<aid> and is built
						// before validation, but it is only sent if validation passes.
						msg = "KR_ARM_TS/A4/" + mdnT + "/" + aid;
						
						// ArmUtil.getMDN may yield null or an over-long number; any failed check
						// returns without contacting the bridge or the native library.
						if ((mdnT == null || aid == null)) {
							Logger.d("AidDeleteReceiver [mdn, aid error1]");
							return;
						} else if (mdnT.equals("") || aid.equals("")) {
							Logger.d("AidDeleteReceiver [mdn, aid error2]");
							return;
						} else if (mdnT.length() > 11 || aid.length() != 10) {
							Logger.d("AidDeleteReceiver [mdn, aid error3]");
							return;
						}						
					
						Logger.d("AidDeleteReceiver SMS[MDN:" + mdnT + ", AID:"+ aid + "]");
						Boolean neoRet = (Boolean)ARMBridge.NeoArm_EventBridge(con , 1, new Object[]{msg});
												
						// ArmAidDelete runs first in the condition, so the native delete always
						// executes, even when the bridge already reported true.
						if (ArmAidDelete(aid,mdnT) == 0 || neoRet == true) { //AID 삭제 		
							Logger.d("AidDeleteReceiver SMS[MDN:" + mdnT + ", AID:"+ aid + "] ResultArm.ARM_SUCCESS");
							ArmAidDeleteConfirm(aid,mdnT);// 컨펌..
						} else {
							Logger.d("AidDeleteReceiver SMS[MDN:" + mdnT + ", AID:"+ aid + "] Fail");	
						}

					} else {
						Logger.d("Invalid SMS Msg["+strSMSBodyMsg+"]");
					}
				} catch (Exception e) {
						// Missing extras, a short body or any other exception in this branch is
						// printed and swallowed.
						e.printStackTrace();
				}			
			}
			
			//SKT 자동삭제 content 
			if (intent.getAction().equals("android.intent.action.ARM_DELETE_LICENSE")) {	

				// Unlike the SMS branch, this branch has no try block, so an exception here leaves
				// onReceive.
				aid = intent.getStringExtra("AID");
				mdnT = intent.getStringExtra("MDN");	
				// MSG is not validated and goes to the bridge as received, possibly null.
				msg = intent.getStringExtra("MSG");	
				
				if ((mdnT == null || aid == null)) {
					Logger.d("AidDeleteReceiver [mdn, aid error1]");
					return;
				} else if (mdnT.equals("") || aid.equals("")) {
					Logger.d("AidDeleteReceiver [mdn, aid error2]");
					return;
				} else if (mdnT.length() > 11 || aid.length() != 10) {
					Logger.d("AidDeleteReceiver [mdn, aid error3]");
					return;
				}	

				Logger.d("AidDeleteReceiver AOM[MDN:" + mdnT + ", AID:"+ aid + "]");	
				Boolean neoRet = (Boolean)ARMBridge.NeoArm_EventBridge(con , 1, new Object[]{msg});
					
				if (ArmAidDelete(aid,mdnT) == 0  || neoRet == true) { //AID 삭제 		
					Logger.d("AidDeleteReceiver SMS[MDN:" + mdnT + ", AID:"+ aid + "] ResultArm.ARM_SUCCESS");
					ArmAidDeleteConfirm(aid,mdnT);// 컨펌..
				} else {
					Logger.d("AidDeleteReceiver SMS[MDN:" + mdnT + ", AID:"+ aid + "] Fail");	
				}
			}			
		}	
	}
	
	/** AID LicenseDeleteConfirm API CALL ============================================================================== */	
	public int ArmAidDeleteConfirm(String aid, String mdn)
	{
		// Callers reject empty numbers, which the first-character check below needs to avoid an
		// index error.
		String MDN = mdn;
		StringBuffer	tempMDN = new StringBuffer();

		// A leading '+' plus two country digits is replaced by '0', e.g. "+821012345678" becomes
		// "01012345678".
		if (MDN.toCharArray()[0] == '+') {
			Logger.d("ArmAidDelete [On KT Android parsing start]");
			tempMDN.append('0');
			tempMDN.append(MDN.substring(3, MDN.length()));
			Logger.d(" On KT Android : " + tempMDN.toString());
			MDN = tempMDN.toString();
		}

		Logger.d(" [ARMLicenseDeleteConfirm()] System.load() START");

		int nResultCode = 0;
		try { // SO Load	
			// The library is loaded on every call; repeating System.load for an already loaded
			// path in the same class loader has no further effect.
			if (existFile(ArmService.DOWNLOADABLE_FILE_PATH)) {
				Logger.d(" - Load DOWNLOADABLE");
				System.load(ArmService.DOWNLOADABLE_FILE_PATH);
            } else {
            	Logger.d(" - Load EMBEDED");
            	System.load(ArmService.EMBEDED_FILE_PATH);
            }

			nResultCode = ARMLicenseDeleteConfirm(aid, MDN);
			
			Log.d(LOG_TAG,toString() + " nResultCode ["+ Integer.toHexString(nResultCode) +"]");				
			// A native result of -1 is mapped to the same failure code used when loading or
			// calling throws; any other value is returned unchanged.
			if (nResultCode == -1) {
				Logger.d(" [ArmAidDelete()] SO_CALL_FAIL");
				nResultCode = -268435436;
			}
			
		} catch( Exception e){							
			Logger.d(" [ArmAidDelete()] <Exception> SO_CALL_FAIL");						
			e.printStackTrace();			
			nResultCode = -268435436;
		}
		return nResultCode;
	}
		
	/** AID LicenseDelete API CALL ============================================================================== */	
	public int ArmAidDelete(String aid, String mdn)
	{		
		String MDN = mdn;
		StringBuffer	tempMDN = new StringBuffer();

		// Same '+' normalization as in ArmAidDeleteConfirm, so both native calls receive the
		// number in one form.
		if (MDN.toCharArray()[0] == '+') 
		{
		    // if MDN has Prefix '+82', modify '0'
			Logger.d("ArmAidDelete [On KT Android parsing start]");
			tempMDN.append('0');
			tempMDN.append(MDN.substring(3, MDN.length()));
			
			Logger.d(" On KT Android : " + tempMDN.toString());
			MDN = tempMDN.toString();
		}

		Logger.d(" [ArmAidDelete()] System.load() START");

		int nResultCode = 0;
		try {// SO Load	
			
			if (existFile(ArmService.DOWNLOADABLE_FILE_PATH)) {
				Logger.d(" - Load DOWNLOADABLE");
				System.load(ArmService.DOWNLOADABLE_FILE_PATH);
            } else {
            	Logger.d(" - Load EMBEDED");
            	System.load(ArmService.EMBEDED_FILE_PATH);
            }

			Logger.d(" [ArmAidDelete()] ARMPluginLicenseInit() START");
			nResultCode = ARMLicenseDelete(aid, MDN);
						
			Log.d(LOG_TAG,toString() + " nResultCode ["+ Integer.toHexString(nResultCode) +"]");				
			// Callers treat only 0 as success; -1 becomes the shared failure code, and any other
			// native value passes through.
			if (nResultCode == -1) {
				Logger.d(" [ArmAidDelete()] SO_CALL_FAIL");
				nResultCode = -268435436;
			}						
		} catch( Exception e) {				
			Logger.d(" [ArmAidDelete()] <Exception> SO_CALL_FAIL");		
			e.printStackTrace();		
			nResultCode = -268435436;
		}
		return nResultCode;
	}
	
	/**
	 * Used only to decide between the downloadable and the system library path.
	 */
	private boolean existFile(String fileName) {
	      File file = new File(fileName);
	      return file.exists();
	 }
}
