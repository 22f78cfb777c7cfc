package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

/**
 * Category response: the menus in document order.
 */
public class CategoryMenu extends BaseBean {

	private static final long serialVersionUID = 1L;

	public Profiles profiles = null;

	public ActionProfile action = null;

	public int resultCode = 0;

	public ArrayList<Menu> menus = new ArrayList<Menu>();
}
