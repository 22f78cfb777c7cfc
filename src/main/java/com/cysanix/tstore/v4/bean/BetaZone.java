/*
 * Holds a purchase limit code, a limit count, a purchase count, an expiry flag, a title and a list
 * of GenericDate entries.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.GenericDate;

import java.util.ArrayList;

public class BetaZone extends BaseBean {
	
	private static final long serialVersionUID = 4204680528494792459L;

	public String prchsLimitCd = null;

	/**
	 * Both counts start at -1 rather than 0, so a real count of 0 stays distinguishable from an
	 * unassigned one.
	 */
	public int prchsLimitCnt = -1;

	public int prchsCnt = -1;

	public boolean expiredYn = false;

	public String title = null;

	public ArrayList<GenericDate> dates = new ArrayList<GenericDate>();
}
