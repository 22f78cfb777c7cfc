package com.cysanix.tstore.v4.bean;

import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.FilterOpt;
import com.skplanet.model.bean.store.OrderedOpt;
import com.skplanet.model.bean.store.SubCategory;

import java.util.ArrayList;

/**
 * URL parameters for store screens; the lists start empty and every other field starts null.
 */
public class UrlParam extends BaseBean {
    private static final long serialVersionUID = 7022101107652473546L;

    /**
     * 리스트 아이디
     */
    public String listId = null;

    /**
     * 메뉴아이디 *
     */
    public String menuId = null;

    /**
     * 상품아이디 *
     */
    public String prodId = null;

    /**
     * 공지 번호
     */
    public String noticeNumber = null;

    /**
     * 리스트 그룹코드
     */
    public String listGrpCd = null;

    /**
     * store, flamenco 키 명칭 *
     */
    public String keyType = null;

    /**
     * 브라우저 url
     */
    public String url = null;

    /**
     * sap 홈용 topMenuId *
     */
    public String topMenuId = null;

    /**
     * sap 홈용 서브카테고리 *
     */
    public ArrayList<SubCategory> subCategories = new ArrayList<SubCategory>();

    /**
     * andiamo 홈용
     */
    public String episodId = null;

    /**
     * 카탈로그 ID
     */
    public String catalogId = null;

    /**
     * 제목
     */
    public String title = null;

    /**
     * includeAdult
     */
    public String includeAdult = null;

    /**
     * extraFilter
     */
    public String extraFilter = null;

    /**
     * Filter options for the list; starts empty.
     */
    public ArrayList<FilterOpt> filterOpts = new ArrayList<FilterOpt>();
    /**
     * Ordering options for the list; starts empty.
     */
    public ArrayList<OrderedOpt> orderedOpts = new ArrayList<OrderedOpt>();

    /**
     * 키 타입을 코드로 변환해서 반환, 알 수 없는 타입이면 null
     */
    public String getKeyTypeToCode() {
        String code = null;

        // A null keyType returns null without reaching the enum lookup.
        if (keyType != null) {
            try {
                // keyType is lowercased before valueOf, so the lookup only matches enum constants
                // whose names are lowercase.
                code = CommonEnum.NameIdentifier.valueOf(keyType.toLowerCase()).getCode();
            } catch (IllegalArgumentException ignore) {}
        }

        return code;
    }
}
