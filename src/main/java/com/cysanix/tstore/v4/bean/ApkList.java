/*
 * Carries a list of App entries together with profiles, an action profile and an integer result
 * code, all as public fields.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.App;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class ApkList extends BaseBean {

	private static final long serialVersionUID = -7451441201690676016L;
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	/**
	 * Created empty, so a result without apps is a zero-size list rather than null.
	 */
	public ArrayList<App> apps = new ArrayList<App>();
}
