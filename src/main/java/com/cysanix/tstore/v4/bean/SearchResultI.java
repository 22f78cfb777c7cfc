/*
 * Search response wrapper holding profile, action, a result code and the ordered SearchResult
 * entries, which start as an empty list.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class SearchResultI extends BaseBean {
    private static final long serialVersionUID = -1775932380575870058L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public ArrayList<SearchResult> searchResultList = new ArrayList<SearchResult>();

}
