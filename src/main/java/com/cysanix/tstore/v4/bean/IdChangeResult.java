/*
 * Holds a User member and an eToken string together with profiles and an action profile.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;
import com.skplanet.model.bean.store.User;

public class IdChangeResult extends BaseBean {

	private static final long serialVersionUID = -4458451738136756499L;

	public User member = null;
	
	public Profiles profiles = null;
	public ActionProfile action = null;
	/**
	 * Starts at -1, unlike the 0 default in the sibling result beans here.
	 */
	public int resultCode = -1;
	public String eToken = null;
	
}
