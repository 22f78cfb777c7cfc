package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * One url element: its name attribute and its text.
 */
public class StoreUrl extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String name = null;
    public String content = null;
}
