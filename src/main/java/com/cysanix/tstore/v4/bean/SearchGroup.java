package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * One search group with paging counters and its list of elements.
 */
public class SearchGroup extends BaseBean {

    private static final long serialVersionUID = -5872382137481612167L;

    public String group = null;    //검색그룹 코드(Product : 상품, Coupon: 쿠폰
    public String groupName = null;        //검색그룹명 (예: 전체, 응용SW, 쿠폰 등)
    public int count = 0;    //검색결과 개수(항목에 값이 없는 경우, 태그를 만들지 않는다)
    public int totalCount = 0;        //전체갯수
    public boolean hasNext = false;    //다음 데이터 존재 여부(page 번호를 증가 시켜야 함)
    public ArrayList<SearchGroupElement> groupElementList = new ArrayList<SearchGroupElement>();

}
