/*
 * One tenant's id and status strings, used as list entries of ProductSalesStatus.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class TenantSalesStatus extends BaseBean {
	private static final long serialVersionUID = -6298797820381486922L;
	public String id = null;
	public String status = null;
}
