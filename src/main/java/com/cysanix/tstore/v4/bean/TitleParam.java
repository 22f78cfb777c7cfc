package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Category;

/**
 * A card's titleParam element: its category.
 */
public class TitleParam extends BaseBean {

	private static final long serialVersionUID = 1L;

	public Category category = null;
}
