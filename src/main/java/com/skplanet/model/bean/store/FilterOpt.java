/*
 * Filter option of a given type, holding menu ids and descriptions in lists that start empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class FilterOpt extends BaseBean {

	private static final long serialVersionUID = 2570810807921078288L;

	public String type = null;
	public ArrayList<String> menuIds = new ArrayList<String>();
	public ArrayList<Description> descriptions = new ArrayList<Description>();
}
