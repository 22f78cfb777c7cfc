package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;
import com.skplanet.model.bean.store.Source;

/**
 * Profile image response: the image source.
 */
public class UserProfileImage extends BaseBean {

	private static final long serialVersionUID = 1L;

	public Profiles profiles = null;

	public ActionProfile action = null;

	public int resultCode = 0;

	public Source source = null;
}
