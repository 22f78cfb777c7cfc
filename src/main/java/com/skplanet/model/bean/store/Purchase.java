/*
 * Describes one purchase: its state, buyer, price, dates, rights, gifts, coupon, payments,
 * products and an optional PromotionV3. The int constants name the state values, and -1 in state
 * and count marks them unset.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Purchase extends BaseBean {
    private static final long serialVersionUID = -7702440944975701042L;

    public static final int NOTPAYMENT = 0;
    public static final int PAYMENT = 1;
    public static final int GIFT = 2;
    public static final int EXPIRATION = 3;
    public static final int CANCEL = 4;
    public static final int RESERVATION = 5;

    public String identifier = null;
    public String token = null;
    /**
     * Compared with the constants above, NOTPAYMENT (0) through RESERVATION (5). The default of -1
     * matches none of them, so a fresh purchase has no state.
     */
    public int state = -1;
    public String purchaser = null;
    public ProductPrice price = null;
    public GenericDate purchaseDate = null;
    public ArrayList<GenericDate> purchaseDates = new ArrayList<GenericDate>();
    public Rights rights = null;
    public ArrayList<Gift> gifts = new ArrayList<Gift>();
    public Coupon coupon = null;
    public Relation relation = null;
    public AutoPay autoPay = null;
    public int count = -1;
    public Description description = null;
    public StoreUrl url = null;
    public Promotion promotion = null;
    public String giftStatus = null;
    public String redate = null;
    public String index = null;

    public String txid = null;
    /**
     * Starts true, so a purchase counts as shown unless code clears it.
     */
    public boolean show = true;
    public boolean isBunchSupport = false; //한방결제 상품여부

    public ArrayList<Payment> payments = new ArrayList<Payment>();

    public ArrayList<Product> products = new ArrayList<Product>();

    public PromotionV3 promotionV3 = null;
}
