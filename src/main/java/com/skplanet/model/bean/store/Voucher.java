/*
 * Describes one voucher: identity, status and sale fields, price, date, descriptions, related
 * products, coupons, events, source and purchase data. show and deploy start true, and every list
 * starts empty, so a caller can iterate over a list without a null check unless the list has been
 * replaced.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.UrlParam;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * Product 상세 정보
 */
public class Voucher extends BaseBean {

    private static final long serialVersionUID = -260759771788381457L;

    public String identifier = null;
    public String type = null;
    public String status = null;
    public boolean show = true;
    public String salesStatus = null;
    public String support = null;
    public boolean deploy = true;
    public String kind = null;
    public ProductPrice price = null;
    public GenericDate date = null;
    public String title = null;
    public String autoPay = null;
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public Point point = null;
    
    public String productId = null;
    public Category category = null;
    public Rights rights = null;
    public ArrayList<Product> products = new ArrayList<Product>();
    public ArrayList<Coupon> coupons = new ArrayList<Coupon>();
    public String chapter = null;
    public String serialBook = null;
    public UrlParam urlParam = null;
    public String couponGroup = null;
    public ArrayList<EventCoupon> eventCoupons = new ArrayList<EventCoupon>();
    public Source source = null;
    public Purchase purchase = null;
    public ArrayList<ProductDescription> productDescriptions = new ArrayList<ProductDescription>();
    /**
     * A Boolean rather than a boolean, so null stays distinct from false.
     */
    public Boolean isDeviceSupported = null;

    public String extraAttribute = null;

    public PromotionV3 promotionV3 = null;

}
