/*
 * Holds a Layout and a list of gallery entries, together with profiles, an action profile and a
 * result code.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Layout;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class GalleryList extends BaseBean {

	private static final long serialVersionUID = 1392965630669194051L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Layout layout = null;
	/**
	 * List here resolves to the List bean in this package, not java.util.List.
	 */
	public ArrayList<List> galleryList = new ArrayList<List>();
}
