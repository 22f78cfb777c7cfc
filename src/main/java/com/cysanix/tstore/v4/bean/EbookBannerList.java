/*
 * Carries a Layout together with profiles, an action profile and an integer result code, all
 * public and initially null or 0.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Layout;
import com.skplanet.model.bean.store.Profiles;

public class EbookBannerList extends BaseBean {

	private static final long serialVersionUID = -7226908439143278652L;
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Layout layout = null;
}
