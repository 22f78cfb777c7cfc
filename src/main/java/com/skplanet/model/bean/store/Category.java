package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.KeyType;
import com.cysanix.tstore.v4.bean.UrlParam;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Category extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = -1790949817092442338L;

	/** 최하위 카테고리 이름 */
	public String name = null;
	
	/** 카테고리 배열 */
	public String[] categories = null;
	
	/** Category Type
	 *  - contentCategory : 일반 상품과 관련된 카테고리
	 *  - specialCategory : 상품브랜드샵 등과 관련된 고정배너 등과 맥핑된 카테고리 */
	public String type = null;
	
	/** category section value */
	public String section = null;
	
	
	public String addDesc = null;

	/** counts of sub category */
	public int count = 0;
	
	/** category code (group code ) */
	public String code = null;

	public Description description = null;

	public Source source = null;

	/** 서브 카테고리 리스트*/
	public ArrayList<Category> subCategoryList = new ArrayList<Category>();
	
	
	/** 개별 프로필 비트맵 요청시 main / backgound url 설정이 필요할때의 정보 bean */
	public UrlParam urlParam = null;
	
	/** section 의 url point 설정이 필요할때의 정보 bean */
	public KeyType keyType = null;
	
	
	public String text = null;
	
	public Boolean plus19Yn = null;
	
	public String useGrdCd = null;
	
	public ArrayList<SubCategory> subCategoryListV4 = new ArrayList<SubCategory>();
	
	
	/**
	 * Category name keys used as category codes. A sub-category code is the parent key, "/" and
	 * the child name, as in "cartoon/webtoon".
	 */
	public static final String CATEGORY_NAME_ALL						= "all";
	public static final String CATEGORY_NAME_MUSIC					= "music";
	public static final String CATEGORY_NAME_EBOOK					= "ebook";
	public static final String CATEGORY_NAME_CARTOON					= "cartoon";
	public static final String CATEGORY_NAME_LIVING					= "living";
	public static final String CATEGORY_NAME_FUN						= "fun";
	public static final String CATEGORY_NAME_TV						= "broadcast";
	public static final String CATEGORY_NAME_GAME						= "game";
	public static final String CATEGORY_NAME_MOVIE					= "movie";
	public static final String CATEGORY_NAME_SHOPPING                 = "shoppingCoupon";
	public static final String CATEGORY_NAME_BRANDSHOP				= "brandShop";
	public static final String CATEGORY_NAME_THEMEZONE                = "themeZone";
	public static final String CATEGORY_NAME_SALEZONE                 = "saleZone";
	public static final String CATEGORY_NAME_THEMERECOMM 				= "themeRecomm";
	public static final String CATEGORY_NAME_INTERACTIVE_MAGAZINE		= "interactiveMagazine";
	/** 어학 교육 */
	public static final String CATEGORY_NAME_LANGUAGE_EDU				= "languageEducation";
	
	
	/**
	 * <pre>
	 * category code 를 받아서 상세화면 유형값을 리턴
	 * null 이나 빈 값이면 -1, 알 수 없는 코드는 1 을 리턴
	 * </pre>
	 * @param categoryCode
	 * @return
	 */
	public static int categoryToDetailType(String categoryCode){
		// -1 is kept only for a null or empty code. Every other code gets a positive type.
		int detailType = -1;
		if(categoryCode == null || categoryCode.length() <= 0) return detailType;
		
		// Matching uses exact equals, so "cartoon/webtoon" and plain "cartoon" give different
		// types (6 and 5). A code with an extra suffix falls through to 1.
		if(categoryCode.equals(CATEGORY_NAME_CARTOON +"/"+ "webtoon") ||
				categoryCode.equals(CATEGORY_NAME_CARTOON +"/"+ "magazine")){
			detailType = 6;
		}else if(categoryCode.equals(CATEGORY_NAME_EBOOK +"/"+ "magazine")){
			detailType = 8;
		}else if(categoryCode.equals(CATEGORY_NAME_TV)){
			detailType = 4;
		}else if(categoryCode.equals(CATEGORY_NAME_SHOPPING)){
			detailType = 9;
		}else if(categoryCode.equals(CATEGORY_NAME_EBOOK)){
			detailType = 7;
		}else if(categoryCode.equals(CATEGORY_NAME_MOVIE)){
			detailType = 3;
		}else if(categoryCode.equals(CATEGORY_NAME_MUSIC)){
			detailType = 2;
		}else if(categoryCode.equals(CATEGORY_NAME_CARTOON)){
			detailType = 5;
		}else{
			// Any code not listed, including "all" and "game", maps to the default type 1.
			detailType = 1;
		}
		
		return detailType;
	}
	



	/**
	 * 
	 * 현재 카테고리의 depth1차 카테고리명 얻음
	 * 
	 * @return
	 */
	public String getCategoryDepth1() {
		// The depth getters return null instead of throwing when the categories array is null or
		// too short. For {"ebook", "magazine"}, depth 1 is "ebook", depth 2 is "magazine" and
		// depth 3 is null.
		return (categories != null && categories.length >= 1) ? categories[0] : null;
	}
	

	/**
	 * 
	 * 현재 카테고리의 depth2차 카테고리명 얻음
	 * 
	 * @return
	 */
	public String getCategoryDepth2() {
		return (categories != null && categories.length >= 2) ? categories[1] : null;
	}

	/**
	 * 
	 * 현재 카테고리의 depth3차 카테고리명 얻음
	 * 
	 * @return
	 */
	public String getCategoryDepth3() {
		return (categories != null && categories.length >= 3) ? categories[2] : null;
	}
	
}
