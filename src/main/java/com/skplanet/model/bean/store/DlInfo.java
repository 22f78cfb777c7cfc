/*
 * Holds four string values, sign, idx, value and tenantId, all null until set.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class DlInfo extends BaseBean {

	/**
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 2507600476112292684L;

	public String sign = null;

	public String idx = null;
	
	public String value = null;
	
	public String tenantId = null;
	
}
