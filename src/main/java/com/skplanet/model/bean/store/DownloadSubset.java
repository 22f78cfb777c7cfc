package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * Download subset response: the product to download and its components.
 */
public class DownloadSubset extends BaseBean {
    private static final long serialVersionUID = 1L;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;

    public Product product = null;
    private ArrayList<Product> components = new ArrayList<Product>();

    public ArrayList<Product> getComponents() {
        return components;
    }

    public void setComponents(ArrayList<Product> components) {
        this.components = components;
    }
}
