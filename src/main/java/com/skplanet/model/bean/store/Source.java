/*
 * Describes one media source: its url, type, size, ratio, mock flag and slot. getIdentifier
 * returns the last '/' segment of url, or null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Source extends BaseBean {
    private static final long serialVersionUID = 558393948071192028L;
    public String url = null;
    public String type = null;
    public String mediaType = null;
    public long size = 0;
    public String highUrl = null;
    public String ratio = null;
    public Boolean mock = null;
    public int slotNo = 0;

    public String getIdentifier() {
        if (url == null) {
            return null;
        }

        // split drops trailing empty strings, so "a/b/c.png" gives "c.png", "a/b/" gives "b", and
        // "/" gives an empty array, which returns null.
        String[] sourcelist = url.split("/");
        int lastItem = sourcelist.length;
        if (lastItem != 0) {
            return sourcelist[lastItem - 1];
        } else {
            return null;
        }
    }
}
