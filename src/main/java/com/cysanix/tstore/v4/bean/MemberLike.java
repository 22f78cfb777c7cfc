/*
 * Holds a Card, a Contributor and a Product in one entry; none has an initializer, so each is null
 * until assigned.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Contributor;
import com.skplanet.model.bean.store.Product;

public class MemberLike extends BaseBean {

	private static final long serialVersionUID = 4593188160533577113L;

	public Card card;
	
	public Contributor contributor;
	
	public Product product;

}
