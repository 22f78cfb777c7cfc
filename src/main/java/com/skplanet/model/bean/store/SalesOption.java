/*
 * Holds a product's sales limits: the type, status and btob strings, monthly, daily and
 * per-purchase caps on sale and buy counts, caps on the "Off" counts, and descriptions.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class SalesOption extends BaseBean {
    private static final long serialVersionUID = 4419339865634717182L;
    public String type = null;
    public String status = null;
    public String btob = null;
    /**
     * DEFAULT is -1 and marks a limit as unset. It is declared further down, but a static constant
     * can be read from an instance field initializer.
     */
    public int maxMonthlySale = DEFAULT;
    public int maxDailySale = DEFAULT;
    public int maxMonthlyBuy = DEFAULT;
    public int maxDailyBuy = DEFAULT;
    public int maxOnceBuy = DEFAULT;
    public int maxCount = DEFAULT;
    public int maxMonthlySaleOff = DEFAULT;
    public int maxDailySaleOff = DEFAULT;
    public int maxMonthlyBuyOff = DEFAULT;
    public int maxDailyBuyOff = DEFAULT;
    public int maxSaleOff = DEFAULT;
    public ArrayList<Description> descriptions = new ArrayList<Description>();

    public static final int DEFAULT = -1;
}
