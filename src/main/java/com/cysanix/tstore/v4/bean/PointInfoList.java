/*
 * Carries a list of Point entries with a result code, profiles and an action profile; the list
 * starts empty and the result code at 0.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Point;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class PointInfoList extends BaseBean {

	private static final long serialVersionUID = -669398514640604782L;

	public int resultCode = 0;

	public Profiles profiles = null;

	public ActionProfile action = null;

	public ArrayList<Point> pointList = new ArrayList<Point>();
}
