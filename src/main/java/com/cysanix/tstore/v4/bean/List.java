/*
 * Holds a title, an identifier, a Source and an offering id; within this package the simple name
 * List refers to this class, as in GalleryList.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Source;

public class List extends BaseBean {

	private static final long serialVersionUID = 4021549466240357043L;

	public String title = null;
	public String identifier = null;
	public Source source = null;
	public String smartOfferingId = null;
}
