/*
 * Groups a title with a list of TenantSalesStatus entries, one per tenant; the title starts null
 * and the list starts empty.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class ProductSalesStatus extends BaseBean {
	private static final long serialVersionUID = 8161370953379597840L;
	public String title = null;
	public ArrayList<TenantSalesStatus> tenantSalesStatuses = new ArrayList<TenantSalesStatus>();
}
