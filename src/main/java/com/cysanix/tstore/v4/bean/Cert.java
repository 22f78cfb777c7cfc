/*
 * Stores one name-value pair and returns the value through token getters that first check the
 * name.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class Cert extends BaseBean {

	private static final long serialVersionUID = 9028113025956376754L;

	public String name;

	public String value;
	
	public String getLoginToken(){
		// Ignores case, so a name of "LOGINTOKEN" still returns the value; any other name gives
		// null.
		if(this.name.equalsIgnoreCase("loginToken")){
			return this.value;
		}else{
			return null;
		}
	}

	public String getUserAuthToken() {
		// Uses the same case-insensitive check, so for a given name at most one of the two getters
		// returns the value.
		if(this.name.equalsIgnoreCase("userAuthToken")) {
			return this.value;
		} else {
			return null;
		}
	}
}
