/*
 * Carries a list of MemberLike entries, which starts empty, along with profiles, an action profile
 * and a result code starting at 0.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class MemberLikeList extends BaseBean {

	private static final long serialVersionUID = 2496225073023783569L;

	public Profiles profiles = null;
	public ArrayList<MemberLike> memberLikes = new ArrayList<MemberLike>();
	public ActionProfile action = null;
	public int resultCode = 0;
}
