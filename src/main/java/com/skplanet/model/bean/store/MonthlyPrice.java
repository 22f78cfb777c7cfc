/*
 * Serializable bean holding a monthly order value and a product amount, both stored as strings and
 * null until assigned.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class MonthlyPrice extends BaseBean {

	private static final long serialVersionUID = 9117030867176811750L;

	public String monthlyOrder = null;
	public String prodAmt = null;
}
