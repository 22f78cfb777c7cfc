/*
 * Response bean listing promotion events in the newer promotion form. The list starts empty, and
 * profiles, action and result code sit alongside it.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class PromotionEventList extends BaseBean {

	private static final long serialVersionUID = 1699300035334120280L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;

	public ArrayList<PromotionV3> promotionV3s = new ArrayList<PromotionV3>();
}
