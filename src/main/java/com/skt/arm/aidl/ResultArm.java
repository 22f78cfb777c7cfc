/*
 * Holds ARM result codes and turns the 0xf00000-prefixed error codes into small integers.
 */
package com.skt.arm.aidl;

public class ResultArm {

	// AIDL
	public static int ARM_ERR_CODE_ARMSERVICE_UNAVAIL = -99;
	
	// ERROR
	public static final int ARM_SUCCESS = 1;
	/**
	 * Each error code is 0xf00000 followed by one distinguishing byte, which getIntegerResult
	 * extracts.
	 */
	public static final int SO_CALL_FAIL = 0xf0000014;
	public static final int MDN_OBTAIN_FAIL = 0xf0000011;
	public static final int AID_OBTAIN_FAIL = 0xf0000012;
	public static final int DEFAULT_ERROR = 0xf0000010;
	public static final int NETWORK_AIRPLANEMODE_FAIL = 0xf0000017;
	public static final int NETWORK_UNAVAIL_FAIL = 0xf0000016;
	public static final int QLICENSE_APP_INTERFACE_OMP_ERROR = 0xf0000020;
	public static final int QLICENSE_FAIL_1 = 0xf000000e;
	public static final int CLICENSE_DENY = 0xf0000004;
	public static final int QLICENSE_NOT_FIND_USER = 0xf000000a;
	public static final int QLICENSE_NOT_PURCHASE = 0xf0000009;
	public static final int QLICENSE_NOT_REGISTERED_APP = 0xf000000d;
	public static final int QLICENSE_ERROR_CHECK_TIMESTAMP = 0xf000000c;
	public static final int QLICENSE_OBTAIN_FAIL = 0xf0000008;

	public static final int NETWORK_OPEN_FAIL = 0xf0000013;
	
	public static final int NEED_UPDATE_ARM = 0xf0000018 ;
	public static final int NOT_EXIT_TSTORE = 0xf0000019 ;
	
	/**
	 * Formats the code as lowercase hex, strips the first "f00000" and parses the rest as hex:
	 * 0xf0000010 gives "10", which is 16, while 1 stays 1; -99 gives "ffffff9d", which overflows
	 * int and throws NumberFormatException.
	 */
	public static int getIntegerResult(int errorCode) {
    	String errorStr = String.format("%x", errorCode)
    			.replaceFirst("f00000", "");
    	return Integer.parseInt(errorStr, 16);
    }
	
}
