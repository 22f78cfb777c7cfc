/*
 * Holds two independent lists, one of Description and one of Source; both start empty, and nothing
 * here keeps their lengths in step.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Source;

import java.util.ArrayList;

public class Bookshelf extends BaseBean {
    private static final long serialVersionUID = -7781521992179339840L;
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public ArrayList<Source> sources = new ArrayList<Source>();
}
