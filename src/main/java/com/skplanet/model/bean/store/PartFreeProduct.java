/*
 * Bean describing which chapters of a product are free. It holds an all-free flag, a chapter
 * range, a book type and sale start and end dates.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.SkpDate;

public class PartFreeProduct extends BaseBean {

	private static final long serialVersionUID = -483636503985853594L;
	public boolean allFree = false;
	/**
	 * Chapters start at -1 and the dates start null until the range is filled in.
	 */
	public int startChapter = -1;
	public int endChapter = -1;
	public String bookType = null;
	public SkpDate saleStartDate = null;
	public SkpDate saleEndDate = null;
	public PartFreeProduct() {}

}
