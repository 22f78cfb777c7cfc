/*
 * Holds a coupon slot and a product slot for one search group entry. Neither field has an
 * initializer, so both start null.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Coupon;
import com.skplanet.model.bean.store.Product;

public class SearchGroupElement extends BaseBean {
    private static final long serialVersionUID = 4420579574721024243L;

    public Coupon coupon;
    public Product product;
}
