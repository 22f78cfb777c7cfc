/*
 * Holds store details for an item: the support string, sources, price, date, descriptions, usage
 * period, quality, player, type, badge, a purchase and a web contents link. getIdentifier derives
 * an id from the sources.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.Badge;
import com.cysanix.tstore.v4.bean.Quality;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Store extends BaseBean {
    private static final long serialVersionUID = 284826485872364572L;
    public String support = null;
    public ArrayList<Source> sources = new ArrayList<Source>();
    public ProductPrice productPrice = null;
    public GenericDate date = null;
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public String usagePeriod = null;
    public Quality quality = null;
    public String availablePlayer = null;
    public String identifier = null;
    public String type = null;
    public Badge badge = null;

    public Purchase purchase = null;

    /////////////////////////////////////////////////////////////////////////
    // ETC
    /////////////////////////////////////////////////////////////////////////
    public StoreUrl webcontents = null;   //상품 바로가기 담아있는 것
    
    public String getIdentifier() {
        // Returns the last '/' segment of the first source that has a null type and a non-null
        // url, and skips every source with a type. For example, an untyped url "x/y/123" gives
        // "123". With no match the result is null.
        for (Source source : sources) {
            if (source.type == null) {
                ;
            } else {
                continue;
            }

            if (source.url == null) {
                continue;
            }

            String[] sourceinfo = source.url.split("/");

            int lastItem = sourceinfo.length;

            // A url such as "/" splits into an empty array, so the loop moves on to the next
            // source.
            if (lastItem != 0) {
                return sourceinfo[lastItem - 1];
            } else {
                continue;
            }
        }
        return null;
    }
}
