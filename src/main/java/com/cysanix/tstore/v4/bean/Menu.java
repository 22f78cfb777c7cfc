package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Category;

import java.util.ArrayList;

/**
 * One menu element: its type and categories.
 */
public class Menu extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String type = null;

	public ArrayList<Category> categories = new ArrayList<Category>();
}
