/*
 * Keeps two product id and amount pairs, one normal and one better, all stored as strings.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class RealNetworkData extends BaseBean {
    private static final long serialVersionUID = -8572546479083247270L;
    public String normalPid = null;
    public String normalAmt = null;
    public String betterPid = null;
    public String betterAmt = null;
}
