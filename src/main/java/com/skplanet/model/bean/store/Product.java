/*
 * Central product bean shared by app, music, video and book content. Each kind fills its own
 * sub-bean (app, music, vod, book, audioBook) alongside shared price, thumbnail, rights, purchase
 * and category data. Every list field starts empty so it can be appended to without checks, while
 * single objects stay null until set. Other beans nest products in their lists and in the series
 * field.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.BookPrice;
import com.cysanix.tstore.v4.bean.QualityRights;
import com.cysanix.tstore.v4.bean.SkpTitle;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Product extends BaseBean {

	private static final long serialVersionUID = -1950837784535824440L;

	/**
	 * Defaults to PRODUCT_VOD. PRODUCT_APP and PRODUCT_VOD both have the value 0, so comparing
	 * productType with either gives the same answer and only PRODUCT_BOOK (1) differs.
	 */
	public int productType = PRODUCT_VOD;
	
	public static final int PRODUCT_APP = 0;
	public static final int PRODUCT_BOOK = 1;
	public static final int PRODUCT_VOD = 0;
	
	/**
	 * Content type codes: TYPE_NONE is -1 and the rest run from 1 to 12 with no gaps; none of the
	 * fields shown here holds them.
	 */
	public static final int TYPE_NONE = -1;
	public static final int TYPE_APP = 1;
	public static final int TYPE_MUSIC = 2;
	public static final int TYPE_MOVIE = 3;
	public static final int TYPE_TV = 4;
	public static final int TYPE_CARTOON = 5;
	public static final int TYPE_COMIC = 6;
	public static final int TYPE_EBOOK = 7;
	public static final int TYPE_MAGAZINE = 8;
	public static final int TYPE_SHOPPING = 9;
	public static final int TYPE_SUBSCRIPTION	= 10;
	public static final int TYPE_TV_PASS = 11;
	public static final int TYPE_VOD_PASS = 12;
	
	public String identifier = null;
	public String musicEpisodeId = null;
	public String support = null;
	public String language = null;
	public String base = null;
	/**
	 * groupNum starts at -1 until assigned.
	 */
	public int groupNum = -1;
	public String catalogCode = null;
	public String title = null;
	public ProductPrice price = null;
	public ArrayList<BookPrice> bookPrices = new ArrayList<BookPrice>();
	public PacketFee packetFee = null;
	public Source episodThumbnail = null;
	public Source thumbnail = null;
	public Source thumbnailLarge = null;
	public Source videoPreview = null;
	public StoreUrl webcontents = null;
	public ArrayList<Source> previewList = new ArrayList<Source>();
	public ArrayList<Source> previewLargeList = new ArrayList<Source>();
	public Accrual accrual = null;
	public Rights rights = null;
	public App app = null;
	public Music music = null;
	public Vod vod = null;
	public Book book = null;
	public PromotionV3 promotionV3 = null;
	public Contributor contributor = null;
	public ArrayList<Distributor> distributors = new ArrayList<Distributor>();
	/**
	 * Child products of the same bean type; ProductDetail.getContent reads the first entry as the
	 * content.
	 */
	public ArrayList<Product> series = new ArrayList<Product>();
	public Outlink outlink = null;
	public Coupon coupon = null;
	public Purchase purchase = null;
	public AutoPay autoPay = null;
	public SalesOption salesOption = null;
	public ArrayList<Point> points = new ArrayList<Point>();
	public String status = null;
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	public ArrayList<Category> categories = new ArrayList<Category>();
	public ArrayList<Relation> relations = new ArrayList<Relation>();
	public DlInfo dl = null;
	public Preview preview = null;
	/**
	 * The field name evnetList is part of the public surface, so renaming it changes every caller.
	 */
	public ArrayList<Event> evnetList = new ArrayList<Event>();
	public ArrayList<SelectOption> selectOptions = new ArrayList<SelectOption>();
	public String smartOfferingId = null;
	public boolean likeYn = false;
	public ArrayList<MediaInfo> mediaInfo = new ArrayList<MediaInfo>();
	/**
	 * Stays null until set, so it must be checked before use.
	 */
	public CommonEnum.SalesStatus salesStatus = null; 
	public ArrayList<GenericDate> dates = new ArrayList<GenericDate>();
	public String type = null;
	
	public String strCase = null;
	
	public String usagePeriod = null;					//이용기간
	public SkpTitle skpTitle = null;
	public boolean bookVerticalYn = false;
	public QualityRights qualityRights = null;
	public boolean isDeviceSupported = false;
	public String minVersion = null;
	public String smallestVersion = null;
	public String subMinVersion = null;
	public ArrayList<Layout> layouts = new ArrayList<Layout>();
	
	public ArrayList<Tag> tags = new ArrayList<Tag>();
	public String itemCode = null;
	public String couponCode = null;
	public Source mainThumbNail = null;
	
	public Source channelImg = null;

	public Source squareThumbnail = null;
	
	public ArrayList<Source> fullSources = new ArrayList<Source>();
	
	public boolean multiUi = false;
	
	public boolean isBunchSupport = false;
	
	/**
	 * Returns the first entry of dates as the registration date, or null when the list is null or
	 * empty; later dates are never read.
	 */
	public GenericDate getDateReg() {
		
		if( dates != null && dates.size() > 0  ) {
			return dates.get(0);
		}
		return null;
	}
	
	/**
	 * Fields declared after getDateReg still take their initial values before any constructor body
	 * runs, like the fields above it.
	 */
	public PartFreeProduct partFreeProduct = null;
	public Delight delight = null;
	public AudioBook audioBook = null;
	public String scid = null;
	public String cid = null;
	public String parentTitle = null;
	public String sampleType = null;
}
