/*
 * Pairs one Cert with profiles, an action profile and a result code; the Cert's name decides which
 * of its token getters returns a value.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

public class MemberCertiTStore extends BaseBean {

	private static final long serialVersionUID = -8723645178031916702L;
	
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Cert cert = null;
}
