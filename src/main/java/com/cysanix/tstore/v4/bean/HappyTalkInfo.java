/*
 * Pairs a consultKey string with profiles, an action profile and a result code starting at 0.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

public class HappyTalkInfo extends BaseBean {
	private static final long serialVersionUID = -8653324485033944065L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public String consultKey = null;
}
