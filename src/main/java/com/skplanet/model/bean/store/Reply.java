/*
 * Describes one reply: its date and title, plus one Description for the comment and one for the
 * nickname.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Reply extends BaseBean {
    private static final long serialVersionUID = -8591177768024859637L;
    public GenericDate date = null;
    public String title = null;


    public Description commentDescription = null;
    public Description nickNameDescription = null;
}
