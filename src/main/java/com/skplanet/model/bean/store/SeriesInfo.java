/*
 * Holds a series response: profiles, an action profile, a result code and a product list.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class SeriesInfo extends BaseBean {
    private static final long serialVersionUID = 8212551322466441716L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public ArrayList<Product> products = new ArrayList<Product>();

    /**
     * Returns null only when products is null. An index outside the list throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public Product getProduct(int index) {
        if (products != null) {
            return products.get(index);
        }
        return null;
    }

}
