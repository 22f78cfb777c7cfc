/*
 * Flat record of version and catalog data for a product: numeric verCd beside the name verNm, menu
 * and top menu ids and names, seller, title and a game flag.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class AppVersion extends BaseBean {
    private static final long serialVersionUID = 8637865036441064884L;
    public String code;
    public String desc;
    public boolean isGame;
    public String menuId;
    public String menuNm;
    public String prodId;
    public String sellerNm;
    public String title;
    public String topMenuId;
    public String topMenuNm;
    public int verCd;
    public String verNm;
}
