/*
 * Two parallel tiers of ringtone price data, common and high, each with a price, an rnPid and an
 * rnIsuAmtAdd string.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class RingtonePrice extends BaseBean {
    private static final long serialVersionUID = -7831705543261775413L;
    public String commonPrice = null;
    public String rnPid = null;
    public String rnIsuAmtAdd = null;
    public String highPrice = null;
    public String highRnPid = null;
    public String highRnIsuAmtAdd = null;
}
