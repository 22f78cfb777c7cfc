/*
 * Wraps a list of StoreUrl entries that starts empty. It is typed as List, so any List
 * implementation can be assigned.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class Router extends BaseBean {
    private static final long serialVersionUID = 5600027333679574737L;

    public List<StoreUrl> urls = new ArrayList<StoreUrl>();
}
