/*
 * Pairs a type string with a ProductPrice and a Description, all public and null until assigned.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.ProductPrice;

public class BookPrice extends BaseBean {

	private static final long serialVersionUID = -2494013583455035251L;

	public String type = null;

	public ProductPrice price = null;

	public Description description = null;
}
