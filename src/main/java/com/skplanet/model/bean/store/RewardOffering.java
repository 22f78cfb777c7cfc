/*
 * Holds reward offering data: an identifier and strings for push reception, personalized benefit,
 * privacy policy, providePI and value.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class RewardOffering extends BaseBean {
    private static final long serialVersionUID = -6489083908214422807L;

    public String identifier = null;
    public String pushReception = null;
    public String personalizedBenefit = null;
    public String privacyPolicy = null;
    public String providePI = null;
    public String value = null;
}
