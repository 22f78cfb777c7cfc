/*
 * One entry of an ArkList: a keyword with its count and matching keyword, category fields, an
 * adult flag, document id, content, thumbnail, link and type. Fields start at Java defaults.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class ArkInfo  extends BaseBean{
    private static final long serialVersionUID = 1350466980784923595L;

    public String keyword;
    public int count;
    public String matchingKeyword;
    public String prodCategory;
    public boolean isAdultContents;
    public String docid;
    public String content;
    public String categoryCode;
    public String thumbnail;
    public String linkUrl;
    public String linkName;
    public String type;

}
