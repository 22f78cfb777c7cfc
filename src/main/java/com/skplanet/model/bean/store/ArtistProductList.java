/*
 * Response wrapper with profiles, an action and a result code, plus a contributor and a product
 * list that starts empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class ArtistProductList extends BaseBean {
    private static final long serialVersionUID = -2319660315512393654L;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;

    public Contributor contributor = null;
    public ArrayList<Product> products = new ArrayList<Product>();
}
