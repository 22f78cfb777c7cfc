/*
 * Holds one album's data as public fields: identifier, title, description, thumbnail source,
 * contributor, its products and a like flag.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Contributor;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Product;
import com.skplanet.model.bean.store.Source;

import java.util.ArrayList;

public class Album extends BaseBean {

	private static final long serialVersionUID = -947328313197129522L;

	public String identifier = null;

	// 앨범명
	public String title = null;

	public Description description = null;

	public Source thumbnail = null;

	public Contributor contributor = null;

	/**
	 * Starts as an empty list, so code can iterate or add to it without a null check unless it is
	 * later set to null.
	 */
	public ArrayList<Product> products = new ArrayList<Product>();

	public Boolean likeYn = null;
}
