/*
 * Holds one name and one value, both strings that stay null until set.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class Count extends BaseBean {

    private static final long serialVersionUID = -2270120580965663994L;

    public String name = null;

    public String value = null;
}
