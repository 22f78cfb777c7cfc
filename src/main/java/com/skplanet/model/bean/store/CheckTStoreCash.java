/*
 * Carries a cash status response made of profiles, action, result code, a list of cash history
 * entries and a price.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.Price;

import java.util.ArrayList;

public class CheckTStoreCash extends BaseBean {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -3894590251951242616L;

    /**
     * profile
     */
    public Profiles profiles = null;

    /**
     * action profile
     */
    public ActionProfile action = null;

    /**
     * resultCode
     */
    public int resultCode = 0;

    /**
     * Starts empty, never null.
     */
    public ArrayList<CashHistory> history = new ArrayList<CashHistory>();

    public ProductPrice price = null;

    /**
     * Returns the ProductPrice field typed as Price, so the result is null when price was never
     * set.
     */
    public Price getPrice() {
        return price;
    }

}
