/*
 * Pairs one Card with a SkpDate plus the profiles, action profile and result code fields shared by
 * the wrapper beans here.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.SkpDate;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

public class CardI extends BaseBean {

	private static final long serialVersionUID = -647585254060956659L;

	public Profiles profiles = null;

	public ActionProfile action = null;

	public int resultCode = 0;

	public Card card = null;
	public SkpDate date = null;
}
