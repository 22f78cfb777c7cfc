/*
 * Holds the list of monthly prices for automatic payment, which starts empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class AutoPaymentInfo extends BaseBean{
    private static final long serialVersionUID = -6153806615324663485L;


    public ArrayList<MonthlyPrice> monthlyPrices = new ArrayList<MonthlyPrice>();
}
