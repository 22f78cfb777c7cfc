/*
 * A banner entry whose type string is compared with the TYPE_ constants to decide what it points
 * to. It also carries identifiers, title, image, preview, music, rights, and lists of categories
 * and descriptions that start empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Banner extends BaseBean {
    private static final long serialVersionUID = -2216692746400032623L;

    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_EXTERNAL_URL = "externalUrl";
    /**
     * The value of this constant is "product", not "app", so compare type against the constant
     * rather than against its name.
     */
    public static final String TYPE_APP = "product";
    public static final String TYPE_URL = "url";
    public static final String TYPE_THEME_RECOMMEND = "themeRecomm";
    public static final String TYPE_BRANDSHOP = "brandShop";
    public static final String TYPE_BRANDSHOP_CATEGORY = "brandShopCategory";
    public static final String TYPE_THEME_ZONE = "themeZone";

    public String identifier = null;
    public String productId = null;
    public String base = null;
    public String size = null;
    public String type = null;

    public String title = null;
    public String imageUrl = null;

    public Preview preview = null;
    public Music music = null;
    public String useGrdCd = null;
    public boolean pinAuthYn = false;

    public Rights rights = null;
    public ArrayList<Category> categories = new ArrayList<Category>();
    public ArrayList<Description> descriptions = new ArrayList<Description>();

}
