/*
 * Pairs a category string with a date; both start null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class UpdateCategory extends BaseBean {

	private static final long serialVersionUID = 8380790267811244973L;
	public String category = null;
	public GenericDate date = null;
}
