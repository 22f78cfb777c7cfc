/*
 * Response holder that pairs profile and action data with one ProductSalesStatus. Every reference
 * starts null and resultCode starts at zero.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

public class ProductSalesI extends BaseBean {
    private static final long serialVersionUID = 8274399742039004972L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public ProductSalesStatus productSalesStatus = null;
    public int resultCode = 0;
}
