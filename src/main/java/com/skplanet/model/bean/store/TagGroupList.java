/*
 * Describes one tag group with its tags and products. count and totalCount start at -1, hasNext
 * starts null, and both lists start empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * Response of Tag Product List
 */
public class TagGroupList extends BaseBean {

	private static final long serialVersionUID = -5320828392247720326L;
	public String group = null;
	public String name = null;
	public String startKey = null;
	public int count = -1;
	public int totalCount = -1;
	public Boolean hasNext = null;
	public ArrayList<Tag> tags = new ArrayList<Tag>();
	public ArrayList<Product> products = new ArrayList<Product>();

}
