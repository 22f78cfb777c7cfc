/*
 * Carries a cash balance response; unlike CheckTStoreCash it has no price field and reads the
 * balance from the action profile's price.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.Price;

import java.util.ArrayList;

public class CheckTstoreCashBalance extends BaseBean {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6180127538616341462L;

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

    public ArrayList<CashHistory> history = new ArrayList<CashHistory>();

    /**
     * Returns the value of action.price, or 0 when action is null, so 0 also covers a missing
     * action.
     */
    public int getPrice() {
        return (action != null) ? action.price.getValue() : 0;
    }

    /**
     * Same lookup as getPrice but returns the Price object itself, or null when action is null.
     */
    public Price getPriceObj() {
        return (action != null) ? action.price : null;
    }
}
