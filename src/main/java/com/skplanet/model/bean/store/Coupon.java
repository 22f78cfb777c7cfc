package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.UrlParam;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * <pre>
 * 파일명 : Coupon.java
 * ProjectName : SkpVibeMain
 * 설명 : 쿠폰 개체 모델 클래스
 * </pre>
 * 
 */
public class Coupon extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 1432339589834080176L;

	/** product id string */
	public String identifier = null;

	/** CP type */
	public String type = null;

	/** CP Category */
	public String kind = null;

	/** product price array */
	public ProductPrice price = null;

	/**
	 *  usage period policy 로 구분시 value  (M : 월정액, U:비월정액)  
	 */
	public UsagePeriodPolicy usagePeriodPolicy = null;
	
	/** generic date */
	public GenericDate date = null;
	
	/** 쿠폰 사용기간 */
	public String couponUsagePeriod = null;
	
	/** 덤 쿠폰 사용기간 */
	public String bonusUsagePeriod = null;

	/** cp title */
	public String title = null;

	/** descriptions array */
	public ArrayList<Description> descriptions = new ArrayList<Description>();

	/** sources array */
	public ArrayList<Source> sources = new ArrayList<Source>();

	/** relation value */
	public Relation relation = null;

	/** coupon show policy */
	public String show = null;

	/** product status */
	public String status = null;

	/** store url */
	public StoreUrl url = null;

	/** select option array */
	public ArrayList<SelectOption> selectOptions = new ArrayList<SelectOption>();

	/** points array */
	public ArrayList<Point> points = new ArrayList<Point>();

	/** sales status */
	public CommonEnum.SalesStatus salesStatus = null;

	/** categories ID value */
	public ArrayList<Category> categories = new ArrayList<Category>();

	/** coverage type */
	public String coverageType = null;

	/** products identifier array */
	public ArrayList<ProductId> productIds = new ArrayList<ProductId>();

	/** products detail infomation array */
	public ArrayList<Product> products = new ArrayList<Product>();

	/**
	 * support array
	 * N : 디바이스 미지원, W : wap 미지원, - , 빈값 : 전체 지원
	 */
	public String support = null;

	/**
	 * auto pay value
	 * I : instant supply, - , 빈값 : 자동결제 아님
	 */
	public String autoPay = null;

	/** coupon group flag */
	public String couponGroup = null;

	/** serial book flag */
	public String serialBook = null;

	/** coupon cash array */
	public ArrayList<CouponCash> couponCashs = new ArrayList<CouponCash>();

	/** rights value */
	public Rights rights = null;
	
	/** ISSU host info */
	public String issuHost = null;
	
	/** ISSU 일간 추천 chapter */
	public String chapter = null;
	
	/** ISSU 상품일 경우 내려오는 구독 순환주기 */
	public String sequence = null;
	
	/** 개별 프로필 비트맵 요청시 main / backgound url 설정이 필요할때의 정보 bean */
	public UrlParam urlParam = null;
	
	/** Device 정보에서 현재 연결된 Device 가 지원가능한지 여부를 체크한다. 이 값은 Null 일수 있으며, Null 일 경우는 CP속성에 지원 제한이 없는 경우이다. */
	public Boolean isSupportDevice = null;

	/**
	 * Count-limit values for the coupon. These are null until set from a response.
	 */
	public Integer targetCount = null;
	
	public Boolean excludeYn = null;
	
	public boolean isLimitCount = false;

	/** adult certify */
	public String adultCertify = null;
	
	/** 구매 가능한 수량, point 에 set 된다. */
	public int possibleCount = -1;

	/** 최대 구매 가능한 수량, point 에 set 된다. */
	public int restCount = -1;
	
	/**
	 * product description array
	 * 개별 카테고리를 변경하기 위한 product Description 정보를 보관한다. (앱 뮤직의 경우)
	 */
	public ArrayList<ProductDescription> productDescriptions = new ArrayList<ProductDescription>();

	/** 구매 가능한 상품의 통신사 정보 배열 */
	public ArrayList<String> allowTelecom = new ArrayList<String>();
	
	/** 구매 가능한 상품의 AppPlayer 정보 배열 */
	public ArrayList<String> allowAppPlayer = new ArrayList<String>();
	
	/** rewardOffering value */
	public RewardOffering rewardOffering = null;
	
	/** 배송 상태 CODE */
	public String deliveryStatusCd = null;
	
	/** 정기구독 PPS 개별 상태값.. currentSaleYn, nextSaleYn 에 따라 해당값들을 구성한다. */
	public String extraAttribute = null;
	
	/** 부분 무료상품의 price / salesCode 정보를 관리한다. 부분 무료상품만 이 값이 존재할수 있고, 알고 있어야 하므로 분리하여 DB에서 처리 됨. */
	public PartFreeProduct partFreeProduct = null;
	
	/** V3의 판미지아관련 프로모션 정보를 담고 있다. */
	public PromotionV3 promotionV3 = null;
	
	
	/**
	 * 
	 * Coupon bean 값에 product identifier 정보를 입력한다. (여기에서는 type 값 체크를 하지 않음)
	 * 
	 * @param type
	 * @param value
	 */
	public void addProductId(String type, String value) {
		// The type is stored as given, unchecked. Duplicate entries are kept.
		productIds.add(new ProductId(type, value));
	}

	/**
	 * Inner, non-static class, so each ProductId holds a reference to the Coupon that created it.
	 * It must be built from a Coupon instance. Its fields are fixed at construction.
	 */
	public class ProductId implements java.io.Serializable {
		private String type;
		private String value;

		public ProductId(String type, String value) {
			this.type = type;
			this.value = value;
		}

		public String getType() {
			return type;
		}

		public String getValue() {
			return value;
		}
	}
	
	/** Cloud 요청하면 서버에서 String Type Books Coupon Info
	 *  true 인경우 Book - airread
	 */
	public String booksCoupon = null;

	/**
	 * 
	 * 기간 정보를 리턴한다.
	 * 
	 * @return
	 */
	public String getPeriod() {
		// Gives the raw date value string, or null when no date is set.
		return (date != null) ? date.getValue() : null;
	}

	/**
	 * 
	 * 0번째 포인트 아이템을 리턴한다.
	 * 
	 * @return
	 */
	public Point getPoint() {
		// Only the first point is returned. The result is null when the list is null or empty.
		return (points != null && points.size() > 0) ? points.get(0) : null;
	}

	/**
	 * <pre>
	 * 기존 코드와의 호환을 위해 수정된 상품가격을 기존 가격 원화 값을 리턴해 주기 때문에 Mob 기존 소스에서의 로직 수정을 없애기 위해 이렇게 처리
	 * price 하위 paymentMethodCd 에 다양한 가격 옵션이 있을 수 있으나, 최상위에 노출된 값을 사용하면 된다.
	 * </pre>
	 * @return
	 */
	public int getPrice() {
		// Top-level price value in won. Returns -1 when no price was received, so 0 stays a real
		// free price.
		return (price != null) ? price.getValue() : -1;
	}
	
	
}
