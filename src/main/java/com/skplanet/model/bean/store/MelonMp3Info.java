/*
 * Response holding profiles, action, a resultCode that starts at 0 and a single Product that is
 * null until set.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class MelonMp3Info extends BaseBean {

	private static final long serialVersionUID = -7061404385500448359L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Product product = null;
}
