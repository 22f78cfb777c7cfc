/*
 * Registration response carrying a price, profile, action, descriptions, result code and an
 * optional GiftCard.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.ProductPrice;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class RegisterI extends BaseBean {
    private static final long serialVersionUID = 2119949852603990066L;

    /**
     * price has no initializer, so like the other references it is null until assigned, while
     * descriptions starts as an empty list.
     */
    public ProductPrice price;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public int resultCode = 0;

    public GiftCard giftCard = null;
}
