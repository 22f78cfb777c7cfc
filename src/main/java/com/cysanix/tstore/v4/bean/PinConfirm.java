package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Profiles;

/**
 * PIN check response: the action result and its description.
 */
public class PinConfirm extends BaseBean {

	private static final long serialVersionUID = 1L;

	public Profiles profiles = null;

	public ActionProfile action = null;

	public int resultCode = 0;

	public Description description = null;
}
