package com.valralio.component.analytics;

import android.text.TextUtils;

/**
 * Google Analytics Product definition
 *
 */
public class GaProduct {

    public String id;
    public String name;
    public String brand;
    public String category;
    /**
     * -1 marks "no price"; toString prints only values above -1 and convertProduct sends only
     * values above 0.
     */
    public double price = -1;
    public ProductAction productAction;

    /**
     * <ul>
     * <li>CLICK : Click action</li>
     * <li>DETAIL : Detail action</li>
     * <li>CHECKOUT : Checkout action</li>
     * <li>PURCHASE : purchase action</li>
     * </ul>
     */
    public enum ProductAction {
        CLICK,
        DETAIL,
        PURCHASE,
        CHECKOUT,
    }

    /**
     * Product parameter에 대한 값들을 dump하여 log형태로 리턴함.
     *
     * @return 로그화된 String값
     */
    @Override
    public String toString() {
        // Each field after the action starts with ", ", so output without an action begins with a
        // comma.
        StringBuilder log = new StringBuilder();

        if (productAction != null) {
            log.append("ProductAction : ").append(productAction.toString());
        }

        if (!TextUtils.isEmpty(id)) {
            log.append(", ID : ").append(id);
        }

        if (!TextUtils.isEmpty(name)) {
            log.append(", NAME : ").append(name);
        }

        if (!TextUtils.isEmpty(brand)) {
            log.append(", BRAND : ").append(brand);
        }


        if (!TextUtils.isEmpty(category)) {
            log.append(", CATEGORY : ").append(category);
        }


        // Double.compare is used so NaN counts as greater and is printed, while -1 and below are
        // left out.
        if (Double.compare(price, -1) > 0) {
            log.append(", PRICE : ").append(price);
        }

        return log.toString();
    }
}
