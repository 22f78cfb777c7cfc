/*
 * Holds a JSON object of host settings parsed from a string and answers lookups by key, returning
 * null instead of throwing when the data is absent, malformed or lacks the key. setData must run
 * first; until it succeeds, every lookup yields null.
 */
package com.cysanix.tstore.assist;

import org.json.JSONException;
import org.json.JSONObject;

public class EmulateSetter {
	public static final String HOST_CCS = "HOSTCCS";
	public static final String HOST_BMS = "HOSTBMS";
	public static final String HOST_TA = "HOSTTA";
	public static final String HOST_AUTO = "HOSTAUTO";
	public static final String HOST_DMP = "HOSTDMP";
	public static final String HOST_DMP_APP = "HOSTDMPAPP";
	public static final String HOST_ONEBOOKS_MOBILE = "HOSTONEBOOKSMOBILE";
	public static final String HOST_DMP_CERTIFICATE = "HOSTDMPCERTIFICATE";
	public static final String HOST_BMS_INDEX = "HOSTBMSINDEX";
	public static final String HOST_BMS_TYPE = "HOSTBMSTYPE";
	public static final String HOST_CCS_INDEX = "HOSTCCSINDEX";
	public static final String HOST_CCS_TYPE = "HOSTCCSTYPE";
	public static final String HOST_MOBILE = "HOSTMOBILE";
	public static final String HOST_MOBILE_SHORT = "HOSTMOBILESHORT";
	public static final String HOST_AOM = "HOSTAOM";
	public static final String HOST_SHIPPING = "HOSTSHIPPING";
	public static final String HOST_SAMSUNG_APP_SALE_STATUS = "HOSTSAMSUNGAPPSALESTATUS";
	public static final String HOST_PUSH_PLANET = "HOSTPUSHPLANET";
	public static final String HOST_PUSH_ONESTORE = "HOSTPUSHONESTORE";
	public static final String HOST_IAP_QUERY = "HOSTIAPQUERY";
	public static final String HOST_WINBACK = "HOSTWINBACK";	
	public static final String HOST_PP = "HOSTPAYPLANET";

	private JSONObject jsonObject;
	
	public void setData(final String data) {
		// A null input leaves any earlier parsed object in place, while malformed text below
		// clears it.
		if (data == null) return;
		
		try {
			jsonObject = new JSONObject(data);
		} catch (JSONException e) {
			this.jsonObject = null;
		}
	}
	
	public String getValue(String key) {
		if (this.jsonObject == null) return null;
		
		// Type keys match in any letter case and are read from the matching index entry: "3 dev"
		// splits on a space to give "dev"; a value with no space throws inside the try and yields
		// null.
		if (HOST_CCS_TYPE.equalsIgnoreCase(key)) {
			try {
				String value = jsonObject.getString(HOST_CCS_INDEX);
				return value.split(" ")[1];
			} catch (Exception e) {
				return null;
			}
		} else if (HOST_BMS_TYPE.equalsIgnoreCase(key)) {
			try {
				String value = jsonObject.getString(HOST_BMS_INDEX);
				// [0]: index string, [1]: type string
				return value.split(" ")[1];
			} catch (Exception e) {
				return null;
			}
		} else {
			try {
				// Other keys are looked up exactly as given, so their letter case must match the
				// JSON.
				return jsonObject.getString(key);
			} catch (JSONException e) {
				return null;
			}
		}
	}
}
