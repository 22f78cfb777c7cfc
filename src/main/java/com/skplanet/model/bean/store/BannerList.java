/*
 * Response wrapper holding profiles, an action, a result code and a list of layouts.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class BannerList extends BaseBean implements Cloneable{
    private static final long serialVersionUID = -6290401300931441496L;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;

    public ArrayList<Layout> layouts = new ArrayList<Layout>();

    public ArrayList<Banner> getBanners() {
        // Only the first layout's banners are returned. With no layouts, or a null list, the
        // result is null.
        return (this.layouts != null && this.layouts.size() > 0) ? this.layouts.get(0).banners : null;
    }

}
