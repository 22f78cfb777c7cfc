/*
 * Holds a badge code string and a badge text string as public fields.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class Badge  extends BaseBean {

	private static final long serialVersionUID = 3485192335910750293L;

	public String badgeCode;
	
	public String badgeText;
}
