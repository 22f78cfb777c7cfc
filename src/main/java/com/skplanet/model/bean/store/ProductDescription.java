/*
 * Pairs a description type with its text; both start null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class ProductDescription extends BaseBean {

	private static final long serialVersionUID = -7989181184766276551L;
	public String type = null;
	public String description = null;
}
