/*
 * Holds four strings: a name, a list id, a menu id and a text.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class KeyType extends BaseBean {

	private static final long serialVersionUID = 2014869059773491210L;

	public String name = null;
	public String listId = null;
	public String menuId = null;
	public String text = null;
}
