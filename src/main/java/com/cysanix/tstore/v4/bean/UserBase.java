/*
 * User response pairing a single User with profile, action and result code. The references start
 * null and resultCode starts at zero.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;
import com.skplanet.model.bean.store.User;

public class UserBase extends BaseBean {
	private static final long serialVersionUID = -8043214699345386165L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	
	public User user = null;
}
