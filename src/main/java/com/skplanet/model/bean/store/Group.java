/*
 * Describes one list group by type, title, listId and menuId, with includeAdult and extraFilter
 * strings and a UrlParam. Every field starts null.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.UrlParam;
import com.skplanet.model.bean.common.BaseBean;

public class Group extends BaseBean {

	private static final long serialVersionUID = 6377967055087023424L;

	public String type = null;
	public String title = null;
	public String listId = null;
	public String menuId = null;
	public String includeAdult = null;
	public UrlParam urlParam = null;
	public String extraFilter = null;
}
