/*
 * Wraps a single description that stays null until assigned.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Outlink extends BaseBean {

	private static final long serialVersionUID = -7789378452706348538L;
	public Description description;
	public Outlink() {
		super();
		description = null;
	}
}
