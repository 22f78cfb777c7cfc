/*
 * Holds one cash history entry: its registration and expiry dates, a price and a description.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class CashHistory extends BaseBean {

    /** serialVersionUID */
    private static final long serialVersionUID = 3163206309618673472L;

    /**
     * Both dates start as GenericDate(0L) rather than null.
     */
    public GenericDate registerDate = new GenericDate(0L);
    public GenericDate expiredDate = new GenericDate(0L);

    public ProductPrice price = null;

    public Description description = null;
}
