/*
 * Wraps a response's profiles, action and result code with tags, products, tag groups and a
 * layout; the three lists start empty and the other objects start null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * Response of Tag Product List
 */
public class TagProduct extends BaseBean {

	private static final long serialVersionUID = 7928394891652773321L;
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public ArrayList<Tag> tags = new ArrayList<Tag>();
	public ArrayList<Product> products = new ArrayList<Product>();
	public ArrayList<TagGroupList> tagGroupLists = new ArrayList<TagGroupList>();
	public Layout layout = null;
}
