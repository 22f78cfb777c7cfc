package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

/**
 * Shopping brand response: the brand layouts in document order.
 */
public class BrandShop extends BaseBean {

	private static final long serialVersionUID = 1L;

	public Profiles profiles = null;

	public ActionProfile action = null;

	public int resultCode = 0;

	public ArrayList<BrandLayout> brandLayouts = new ArrayList<BrandLayout>();
}
