/*
 * Carries a list of Description entries together with profiles, an action profile, a result code
 * and a SkpDate. The list starts empty, while the other object fields start null.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.SkpDate;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class GlossaryResult extends BaseBean {

	private static final long serialVersionUID = 3715668382352483660L;
	
	public Profiles profiles = null;
	public ActionProfile action = null;
	/** 용어설명 */
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	public int resultCode = 0;
	public SkpDate date = null;
	
}
