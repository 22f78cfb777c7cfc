/*
 * Describes a link from one item to another, given by type and refID, with optional content,
 * categories and descriptions. The twelve string constants are the values type is compared with.
 * Both lists start empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Relation extends BaseBean {
    private static final long serialVersionUID = -4507495238962548724L;

    public static final String REQUIRES = "requires";
    public static final String IS_REQUIRED_BY = "isRequiredBy";
    public static final String EXECUTE = "execute";
    public static final String IS_EXECUTED_BY = "isExecutedBy";
    public static final String IS_LASTOF = "isLastOf";
    public static final String IS_NEXTOF = "isNextOf";
    public static final String IS_VERSION_OF = "isVersionOf";
    public static final String HAS_VERSION = "hasVersion";
    public static final String IS_PART_OF = "isPartOf";
    public static final String INCLUDES = "includes";
    public static final String IS_REFERENCED_BY = "isReferencedBy";
    public static final String REFERENCES = "references";
    public String identifier = null;
    /**
     * Meant to hold one of the constants above, but nothing in this class checks that it does.
     */
    public String type = null;
    public String refID = null;
    public String content = null;
    public ArrayList<Category> categories = new ArrayList<Category>();
    public ArrayList<Description> descriptions = new ArrayList<Description>();
}
