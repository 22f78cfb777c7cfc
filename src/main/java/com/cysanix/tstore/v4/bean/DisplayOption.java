package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

/**
 * Flags for which card parts to show. The primitive flags default to false.
 */
public class DisplayOption extends BaseBean {

	private static final long serialVersionUID = -6207751497918411200L;

	public boolean title = false;
	public boolean share = false;
	public boolean like = false;
	public boolean description = false;
	public boolean layout = false;

	// 전체 개수를 표시
	public boolean itemNumber = false;

	// 고정금액
	public boolean fixedPrice = false;

	// 할인율 표시
	public boolean discountRate = false;

	// 배경이미지
	public boolean backgroundImage = false;

	// 배경이미지 오버레이
	public boolean backgroundImageOverlay = false;

	// 카드 자체에 상세페이지로 이동하는 파라미터 정보 부여
	public boolean cardLanding = false;
	
	/**
	 * These are boxed Booleans, unlike the flags above, so null marks an unset value.
	 */
	public Boolean recomReason = null;
	
	public Boolean abstrTime = null;
	
	public Boolean maskImage = null;
	
	public Boolean thumbnailOnly = null;
}
