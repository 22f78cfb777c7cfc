/*
 * Paged block of prebuilt content, with a type string beside three separate lists of products,
 * banners and contributors that each start empty.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Banner;
import com.skplanet.model.bean.store.Contributor;
import com.skplanet.model.bean.store.Product;

import java.util.ArrayList;

public class ReadyMadeContents extends BaseBean {
    private static final long serialVersionUID = 8976035192506618981L;

    public String type = null;
    /**
     * count and totalCount start at zero and hasNext starts false, so an unfilled block reads as
     * empty with nothing further to fetch.
     */
    public int count = 0;
    public int totalCount = 0;
    public boolean hasNext = false;

    public ArrayList<Product> productList = new ArrayList<Product>();
    public ArrayList<Banner> bannerList = new ArrayList<Banner>();
    public ArrayList<Contributor> contributorList = new ArrayList<Contributor>();

}
