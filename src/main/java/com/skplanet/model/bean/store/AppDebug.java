/*
 * Holds the package name and version code of a debug build, both as strings; App reads them with
 * getters that fall back to "".
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class AppDebug extends BaseBean {
    private static final long serialVersionUID = -5182857902604460900L;
    public String packageName = null;
    public String versionCode = null;
}
