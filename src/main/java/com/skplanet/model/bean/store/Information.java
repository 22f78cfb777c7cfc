/*
 * Wraps a list of Description objects that starts empty, so callers can iterate over it without a
 * null check.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Information extends BaseBean {

	private static final long serialVersionUID = -4596241802774183094L;

	public ArrayList<Description> descriptions = new ArrayList<Description>();

}
