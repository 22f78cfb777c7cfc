/*
 * Names a group of products, with a total count that starts at -1 and a product list that starts
 * empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * 이용권 묶음 정보
 */
public class VoucherMappingGroup extends BaseBean {

    private static final long serialVersionUID = 1900227815198454871L;

    public String group = null;
    public int totalCount = -1;
    public ArrayList<Product> products = new ArrayList<Product>();
}
