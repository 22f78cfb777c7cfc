/*
 * Builds a sub-token by joining the getMDN value (xsid) and the last eight characters of the SIM
 * serial with "|", then XORing it with xsid's last six characters. It returns null when xsid has
 * fewer than six characters or the serial fewer than eight.
 */
package com.cysanix.tstore.assist;

public class TokenManager {

	public static String getSubToken(int netPort) {
		
		String serial = DeviceWrapper.getInstance().getSimSerialNumber();
		String xsid	= DeviceWrapper.getInstance().getMDN();
		
		if ( xsid == null || xsid.length() < 6 ) {
			return null;
		}
		
		if ( serial == null || serial.length() < 8 ) {
			return null;
		}
		
		if (String.valueOf(serial.charAt(serial.length() - 1)).equalsIgnoreCase("")) {
			serial = serial.substring(0, serial.length() - 1);
		}
		
		String token = xsid + "|" + serial.substring(serial.length() - 8, serial.length());
		
		String key = xsid.substring(xsid.length() - 6, xsid.length());
		
		// XOR the token with the last 6 digits of the MDN
		StringBuilder strVal = new StringBuilder();
		for ( int i = 0; i < token.length(); i++ ) {
			// Key character i % 6 is used, so positions 0 and 6 share a key character; the output
			// may contain non-printable characters.
			strVal.append( (char) ( token.charAt( i ) ^ key.charAt( i % key.length() ) ) );
		}
		
		return strVal.toString();
	}

}
