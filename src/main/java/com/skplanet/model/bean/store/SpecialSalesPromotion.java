/*
 * Describes one special sales promotion: its identifier and title, four Descriptions for release
 * date, user period, content and giveaway, and one Source.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class SpecialSalesPromotion extends BaseBean {
    private static final long serialVersionUID = -5719114401650550509L;

    public String identifier;
    public String title;
    public Description descriptionReleaseDate;
    public Description descriptionUserPeriod;
    public Description descriptionContent;
    public Description descriptionGiveaway;
    public Source source;
}
