/*
 * Pairs one Bookshelf payload with the profiles, action profile and result code fields that the
 * other wrapper beans in this package also carry.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

public class BookshelfI extends BaseBean {

	private static final long serialVersionUID = -254517994565285518L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Bookshelf bookshelf = null;
}
