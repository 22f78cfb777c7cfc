/*
 * Describes one URL entry: identifier, title, descriptions, a source, a useGrdCd code, and a
 * pinAuthYn flag that starts false.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class UrlList extends BaseBean {

	private static final long serialVersionUID = -7723588972757189859L;
	public String identifier = null;
	public String title = null;
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	public Source source = null;
	public String useGrdCd = null;
	public boolean pinAuthYn = false;
	
}
