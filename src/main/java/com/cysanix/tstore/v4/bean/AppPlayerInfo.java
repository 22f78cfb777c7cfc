/*
 * Wraps one AppPlayer together with profiles, an action profile, a result code and a detectingRule
 * string.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

public class AppPlayerInfo extends BaseBean {

    private static final long serialVersionUID = 13525991750360417L;

	public Profiles profiles = null;

	public ActionProfile action = null;

	public int resultCode = 0;

	public AppPlayer appPlayer = null;

	/**
	 * Kept as a plain string with no parsing here, and null until assigned.
	 */
	public String detectingRule = null;
}
