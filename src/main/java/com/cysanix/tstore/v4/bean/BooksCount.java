package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

/**
 * Each count defaults to -1, so "not provided" differs from zero. Check for negative values before
 * summing.
 */
public class BooksCount extends BaseBean {

	private static final long serialVersionUID = 4813780700428595394L;

	/** 구매된 Book 개수 */
	public int bookStoreCount = -1;
	/** 열람 가능한 Book 개수 */
	public int bookPlayCount = -1;
	/** 구매된 serial 개수 */
	public int serialStoreCount = -1;
	/** 열람 가능한 serial 개수 */
	public int serialPlayCount = -1;
	/** 구매된 magazine 개수 */
	public int magazineStoreCount = -1;
	/** 열람 가능한 magazine 개수 */
	public int magazinePlayCount = -1;
}
