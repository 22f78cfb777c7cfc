/*
 * Holds a total count beside the list of ArkInfo entries. The list starts empty and totalCount is
 * set separately, so the two need not agree.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class ArkList extends BaseBean {
    private static final long serialVersionUID = -5607347621844229143L;
    public int totalCount = 0;
    public ArrayList<ArkInfo> arks = new ArrayList<ArkInfo>();
}
