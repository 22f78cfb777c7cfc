/*
 * Holds two enums: DpClsType maps each constant to a fixed string through getValue, while
 * ProtocolType lists bare constants with no data.
 */
package com.skplanet.android.remote.storeapi.manager;

public class ApiCommon {

	public static enum DpClsType {
		Kbps128("128"), Kbps192("192"), Kbps320("320"), PreListener("PRE");
		
		private String val = "";
		DpClsType(String val) {
			this.val = val;
		}
		public String getValue() { 
			return this.val;
		}
	};
	
	public static enum ProtocolType {
		Payment, Normal, LoginMdn, LoginIdPw, EBookBookclipSync, LoginMac, UserCheckMdn, UserCheckId, SeedDownload
	}
}
