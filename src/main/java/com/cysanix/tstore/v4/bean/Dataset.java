/*
 * Holds title, identifier, card URL and item URL strings, a UrlParam and an offering id, all
 * public and initially null.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class Dataset extends BaseBean {

	private static final long serialVersionUID = 7601793862176884946L;

	public String title = null;
	public String identifier = null;
	public String cardUrl = null;
	public String itemUrl = null;
	public UrlParam urlParam = null;
	public String smartOfferingId = null;
}
