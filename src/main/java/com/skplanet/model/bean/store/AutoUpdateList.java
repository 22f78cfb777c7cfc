/*
 * Response wrapper with profiles, a user, an action, a result code and two product lists, products
 * and component, that both start empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class AutoUpdateList extends BaseBean {
    private static final long serialVersionUID = -6085985363865010946L;
    public Profiles profiles = null;
    public User user = null;
    public ActionProfile action = null;
    public int resultCode = 0;

    public ArrayList<Product> products = new ArrayList<Product>();
    public ArrayList<Product> component = new ArrayList<Product>();

    public Product getProduct(int index) {
        // Returns null for a null list or an index at or past the end; a negative index reaches
        // get and throws IndexOutOfBoundsException.
        return (this.products != null && this.products.size() > index) ? this.products.get(index) : null;
    }
}
