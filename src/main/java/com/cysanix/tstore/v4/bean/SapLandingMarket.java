/*
 * Landing response with profile, action, result code and a description list. The list starts empty
 * and the references start null.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class SapLandingMarket extends BaseBean {

	private static final long serialVersionUID = 2284224316896499964L;

	public Profiles profiles = null;
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	public ActionProfile action = null;
	public int resultCode = 0;
}
