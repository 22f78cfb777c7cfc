/*
 * Title text with prefix, postfix, badge code and badge text strings and a color int. htmlTitle
 * holds an HTML form that is assigned separately.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class SkpTitle extends BaseBean {
    private static final long serialVersionUID = 4175678007569795309L;

    /**
     * 0xffffffff is the int -1, with all bits set.
     */
    public int color = 0xffffffff;
    public String prefix = null;
    public String postfix = null;
    public String title = null;
    public String badgeCode = null;
    public String badgeText = null;

    /**
     * 색상 정보와 Prefix, Postfix 정보로 Html Title 생성
     */
    public String htmlTitle = null;
}
