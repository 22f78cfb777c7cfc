/*
 * Holds the attributes of a bell item as strings, including its price, plus a Source. Nothing here
 * is parsed, so the price stays text.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Bell extends BaseBean {
    private static final long serialVersionUID = -5047056465085968749L;

    public String identifier = null;
    public String what = null;
    public String quality = null;
    public String type = null;
    public String rnPid = null;
    public String rnIsuAmtAdd = null;
    public Source source = null;
    public String price = null;
}
