package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.GenericDate;
import com.skplanet.model.bean.store.Product;
import com.skplanet.model.bean.store.Source;

import java.util.ArrayList;

/**
 * One brand layout: attributes, title, source, date and products.
 */
public class BrandLayout extends BaseBean {

	private static final long serialVersionUID = 1L;

	public int count = 0;
	public String code = null;
	public String name = null;
	public String type = null;
	public String title = null;
	public Source source = null;
	public boolean hasNext = false;
	public GenericDate date = null;

	public ArrayList<Product> products = new ArrayList<Product>();
}
