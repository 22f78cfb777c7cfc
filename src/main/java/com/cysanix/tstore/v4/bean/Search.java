/*
 * One search result block. It combines an update log, a category code and three lists of counts,
 * descriptions and keywords, all of which start empty.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Keyword;
import com.skplanet.model.bean.store.UpdateLog;

import java.util.ArrayList;

public class Search extends BaseBean {
    private static final long serialVersionUID = 2323671713840333500L;

    public String name = null;    // 응답 결과 방식 ( bestSearchList : 인기검색어, autoSearchList : 자동검색어)
    public String title = null;        // 입력된 검색어(자동검색어 사용 시)
    public UpdateLog update = null;
    /**
     * Count resolves to a type in this same package, since it is not imported.
     */
    public ArrayList<Count> countList = new ArrayList<Count>();
    public ArrayList<Description> descriptionList = new ArrayList<Description>();
    public ArrayList<Keyword> keywordList = new ArrayList<Keyword>();
    public String category = null;        //카테고리 코드
}
