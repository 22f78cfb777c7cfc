/*
 * Holds a sub-category's title and its list of Group entries behind getters and setters.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * 카테고리 SUB 분류
 */
public class SubCategory extends BaseBean {
    private static final long serialVersionUID = -564665032770734616L;
    private ArrayList<Group> groupList = new ArrayList<Group>();
    private String title;

    public ArrayList<Group> getGroupList() {

        // setGroupList may store null. The getter then replaces it with a new empty list, so
        // callers always get a non-null list they can add to.
        if (groupList == null) {
            groupList = new ArrayList<Group>();
        }

        return groupList;
    }

    public String getTitle() {
        return title;
    }

    public void setGroupList(ArrayList<Group> groupList) {
        this.groupList = groupList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
