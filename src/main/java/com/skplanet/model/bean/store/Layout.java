/*
 * Describes one layout block: its name, title, type and code, plus whichever banners, price,
 * descriptions, coupons, categories, product, tag, books count, panel, part-free product and date
 * the block carries. List fields start empty and object fields start null, and hasNext starts
 * false. count and the two total counts start at -1 rather than 0 until they are filled.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.BooksCount;
import com.cysanix.tstore.v4.bean.CardPanel;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Layout extends BaseBean {

	private static final long serialVersionUID = -7541935684819560392L;

	public String name = null;
	public ArrayList<Banner> banners = new ArrayList<Banner>();
	public String title = null;
	public Source source = null;
	public ProductPrice price = null;
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	public ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	public String text = null;
	public GenericDate date = null;
	public ArrayList<Category> categories = new ArrayList<Category>();
	public boolean hasNext = false;
	public String type = null;
	public int count = -1;
	public String code = null;
	public Product product = null;
	public Tag tag = null;
	public BooksCount booksCount = null;
	public CardPanel panel = null;
	public PartFreeProduct partFreeProduct = null;

	// 하위 상품 전체 개수
	public int subProductTotalCount = -1;

	// 오디오북 챕터 전체 개수
	public int audioBookChapterTotalCount = -1;
}
