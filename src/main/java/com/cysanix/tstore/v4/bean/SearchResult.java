/*
 * One entry of a search response. It has slots for a group, product, coupon, promotion, search
 * block, dataset and ready-made contents, all null until filled.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Coupon;
import com.skplanet.model.bean.store.Product;
import com.skplanet.model.bean.store.Promotion;

public class SearchResult extends BaseBean {
    private static final long serialVersionUID = -1299284111636000787L;

    public SearchGroup searchGroup = null;
    public Product product = null;
    public Coupon coupon = null;
    public Promotion promotion = null;
    public Search search = null;
    public Dataset dataset = null;
    public ReadyMadeContents readyMadeContents = null;
}
