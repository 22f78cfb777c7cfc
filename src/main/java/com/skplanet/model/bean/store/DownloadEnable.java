/*
 * Response that pairs profiles and an action with a resultCode, which starts at 0, and a product
 * list that starts empty rather than null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class DownloadEnable extends BaseBean {

	private static final long serialVersionUID = -42818746983265815L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public ArrayList<Product> products = new ArrayList<Product>();
}
