/*
 * Holds a panel's title, identifier, display limit and cards, and can nest further CardPanel
 * objects through subPanelList, forming a tree. Each nested panel carries its own profiles,
 * action, resultCode and date fields.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.SkpDate;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class CardPanel extends BaseBean {

	private static final long serialVersionUID = 1262553896314587696L;

	public Profiles profiles = null;

	public ActionProfile action = null;

	public int resultCode = 0;

	public String identifier = null;

	public String title = null;

	/**
	 * Only a stored number; nothing here trims cardList to this size.
	 */
	public int maxDpCardCnt = 0;

	public boolean moreYn = false;

	public ArrayList<CardPanel> subPanelList = new ArrayList<CardPanel>();

	public ArrayList<Card> cardList = new ArrayList<Card>();

	public SkpDate date = null;
}
