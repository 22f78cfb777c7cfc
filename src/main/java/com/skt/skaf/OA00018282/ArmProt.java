/*
 * Holds protocol constants: the seed request code and byte sizes of fields such as device code, OS
 * version and MDN.
 */
package com.skt.skaf.OA00018282;

public class ArmProt {
	
	
	public final static int REQ_SEED_APP_NEW_VER = 0X4022; // request SEED
	

    public final static byte SIZE_SEED_TYPE = 20;
    public final static byte SIZE_DEVICECODE = 4;
    public final static byte SIZE_OSVERSION = 30;          // OS Version 크기 
    public final static byte SIZE_MDN = 12;
    public final static byte SIZE_MDN_MACADDRESS = 28;

}
