package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Contributor;
import com.skplanet.model.bean.store.Profiles;

/**
 * Artist response: the artist as a contributor.
 */
public class ArtistDetail extends BaseBean {

	private static final long serialVersionUID = 1L;

	public Profiles profiles = null;

	public ActionProfile action = null;

	public int resultCode = 0;

	public Contributor contributor = null;
}
