/*
 * Holds a common price and a long price as strings, each with its own rnPid and rnIsuAmtAdd
 * values, plus a longYn flag that defaults to false.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class ColorRingPrice extends BaseBean {

	private static final long serialVersionUID = -8370432885349487082L;

	public String commonPrice = null;

	public String rnPid = null;

	public String rnIsuAmtAdd = null;
	
	public boolean longYn = false;
	
	public String longPrice = null;
	
	public String longRnPid = null;
	
	public String longRnIsuAmtAdd = null;
}
