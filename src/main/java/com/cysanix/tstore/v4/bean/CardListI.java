/*
 * Pairs one CardList with a SkpDate plus the profiles, action profile and result code fields;
 * resultCode starts at 0.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.SkpDate;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

public class CardListI extends BaseBean {

	private static final long serialVersionUID = -6475416959028686646L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public CardList cardList = null;
	public SkpDate date = null;
}
