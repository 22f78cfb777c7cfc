/*
 * Holds a special sales promotion response: profiles, an action profile, a result code starting at
 * 0, the queried identifier and a promotion list.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class SpecialSalesPromotionList extends BaseBean {
    private static final long serialVersionUID = -5536586501369826610L;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public String identifier; // 조회 대상 식별자
    public ArrayList<SpecialSalesPromotion> specialSalesPromotions = new ArrayList<SpecialSalesPromotion>();

}
