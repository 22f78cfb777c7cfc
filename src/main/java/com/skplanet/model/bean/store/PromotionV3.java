/*
 * Carries one promotion's data in public fields: identifying strings, Boolean flags, a title, a
 * voucher, auto-payment info, and lists of products, dates, categories, descriptions, sources,
 * rewards and target event ids. Each list starts empty, so callers can add to it without a null
 * check. Single objects start null.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.SkpTitle;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class PromotionV3 extends BaseBean {
    private static final long serialVersionUID = 4367807606619550356L;
    public String name = null;
    public String identifier = null;
    public String target = null;
    public String priority = null;
    public String ref = null;
    /**
     * Boxed Boolean, so null means the value was never set and can be told apart from false.
     */
    public Boolean promotionYn = null;
    public Boolean couponYn = null;

    public ArrayList<Product> product = new ArrayList<Product>();
    public SkpTitle title = null;
    public ArrayList<GenericDate> dates = new ArrayList<GenericDate>();
    public ArrayList<Category> categories = new ArrayList<Category>();
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public ArrayList<Source> sources = new ArrayList<Source>();
    public ArrayList<Reward> rewards = new ArrayList<Reward>();

    public String eventStatus = null;
    public ArrayList<String> targetEventIdList = new ArrayList<String>();
    public Boolean participate = null;
    public Boolean purchaseYn = null;
    public Voucher voucher = null;
    public AutoPaymentInfo autoPaymentInfo = null;
}
