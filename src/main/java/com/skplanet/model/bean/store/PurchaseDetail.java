/*
 * Pairs a Purchase with profiles, an action profile and a result code that starts at 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class PurchaseDetail extends BaseBean {
    private static final long serialVersionUID = 6316831354882181391L;

    public Purchase purchase = null;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
}
