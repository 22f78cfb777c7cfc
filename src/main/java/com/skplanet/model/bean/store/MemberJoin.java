/*
 * Join response with profiles, action, a resultCode that starts at 0 and a User that stays null
 * until it is set.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class MemberJoin extends BaseBean {

	private static final long serialVersionUID = 6901539772126490737L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public User user = null;
}
