/*
 * Carries a single ref string, which is null until set.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class Quality extends BaseBean {
    private static final long serialVersionUID = -8678244940401510129L;

    public String ref = null;
}
