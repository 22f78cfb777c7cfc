/*
 * Describes one selectable option: its id, title, price and text, child SelectOptions that nest
 * into a tree, special coupon ids, an item code and purchase limits. index starts at -1, while the
 * limit ints start at Java's default of 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class SelectOption extends BaseBean {
    private static final long serialVersionUID = -1230734788293200314L;

    public String id = null;
    public int index = -1;
    public String title = null;
    public ProductPrice price = null;
    public String text = null;
    public ArrayList<SelectOption> childSelectOptions = new ArrayList<SelectOption>();
    public ArrayList<String> specialCouponIds = new ArrayList<String>();
    public String itemCode;
    public String status;
    public int maxCount;
    public int maxMonthlySale;
    public int maxDailySale;
    public int maxMonthlyBuy;
    public int maxDailyBuy;
    public int maxOnceBuy;
}
