/*
 * Response wrapper with profiles, an action, a result code, a single layout and a list of
 * PromotionV3 entries that starts empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class BenefitPanel extends BaseBean{
    private static final long serialVersionUID = 2520335154234670812L;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;

    public Layout layout = null;

    public ArrayList<PromotionV3> promotionV3s = new ArrayList<PromotionV3>();

}
