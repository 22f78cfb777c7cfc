/*
 * Holds an author's id, name and type as strings, all null until filled.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Author extends BaseBean {
    private static final long serialVersionUID = -8839491833686682397L;
    public String id = null;
    public String name = null;
    public String type = null;
}
