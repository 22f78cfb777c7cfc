/*
 * Holds a list of Card objects with a separate count field; nothing here derives count from the
 * list's size.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class CardList extends BaseBean {

	private static final long serialVersionUID = -8130978928977107861L;

	public int count = 0;

	public ArrayList<Card> cards = new ArrayList<Card>();

	public int resultCode = 0;

	public String title = null;
	public String identifier = null;
}
