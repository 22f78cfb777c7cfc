/*
 * Holds a download info response: profiles, an action profile, a result code starting at 0, and
 * the component Product.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class SeedDownloadInfo extends BaseBean {
    private static final long serialVersionUID = -3922409861297910104L;

    public Profiles profiles = null;
    public Product component = null;
    public ActionProfile action = null;
    public int resultCode = 0;

}
