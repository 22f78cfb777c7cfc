/*
 * Holds only a list of Description entries, which starts empty so it can be iterated without a
 * null check.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Description;

import java.util.ArrayList;

public class GiftCard extends BaseBean {

	private static final long serialVersionUID = 6841384393532726952L;

	/** description 정보 */
	public ArrayList<Description> descriptions = new ArrayList<Description>();
}
