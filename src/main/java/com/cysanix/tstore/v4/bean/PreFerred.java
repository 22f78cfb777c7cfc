/*
 * Holds one preferred group as a list of Category entries, which starts empty rather than null so
 * entries can be appended directly.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Category;

import java.util.ArrayList;

public class PreFerred extends BaseBean {
    private static final long serialVersionUID = -4768813535176016040L;
    public ArrayList<Category> categories = new ArrayList<Category>();
}
