package com.valralio.api.model.parser.xml;

import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.RingtonePrice;
import com.cysanix.tstore.v4.bean.Sample;
import com.cysanix.tstore.v4.bean.Search;
import com.cysanix.tstore.v4.bean.SearchGroup;
import com.cysanix.tstore.v4.bean.SearchGroupElement;
import com.cysanix.tstore.v4.bean.ServiceAvailable;
import com.skplanet.model.bean.common.SkpDate;
import com.skplanet.model.bean.store.Coupon;
import com.skplanet.model.bean.store.Count;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.GenericDate;
import com.skplanet.model.bean.store.Keyword;
import com.skplanet.model.bean.store.PartFreeProduct;
import com.skplanet.model.bean.store.Reward;
import com.skplanet.model.bean.store.RewardOffering;
import com.skplanet.model.bean.store.Rights;
import com.skplanet.model.bean.store.Router;
import com.skplanet.model.bean.store.SalesOption;
import com.skplanet.model.bean.store.SelectOption;
import com.skplanet.model.bean.store.Services;
import com.skplanet.model.bean.store.StoreUrl;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static parsers, one per XML element. Each expects the parser on the element's START_TAG, reads
 * its attributes there, then pulls events until that element's END_TAG or END_DOCUMENT.
 */
public abstract class ElementXMLParser {
	
	/**
	 * Child coupons are gathered locally and copied into the result only when the closing reward
	 * tag is reached. If the document ends first, the result has no coupons.
	 */
	public static Reward parseReward(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Reward inst = new Reward();
		
		inst.name = xpp.getAttributeValue("", "name");
		inst.paymentType = xpp.getAttributeValue("", "paymentType");
		inst.basePayRate = xpp.getAttributeValue("", "basePayRate");
		inst.accumulate = xpp.getAttributeValue("", "accumulate");
		// -1 is passed as the fallback when groupNum is absent or not a number.
		inst.groupNum = StringUtil.str2int(xpp.getAttributeValue("", "groupNum"), -1);
		
		// Attributes must be read before this first next() call, because after it the parser is no
		// longer on the reward start tag.
		int tag = xpp.next();
		String tagName = xpp.getName();
		List<Coupon> couponList = new ArrayList<Coupon>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("date")){
					inst.date = parseDate(xpp);
				} else if(tagName.equals("coupon")){
					couponList.add(parseCoupon(xpp));
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						// This stops at the first END_TAG whose name matches the skipped element.
						// A nested element with the same name ends the skip early.
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							// This stops the skip at the container's end tag so the scan cannot
							// run past the reward element.
							if (skipTag == XmlPullParser.END_TAG && "reward".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			// Each text event overwrites value, so only the last text segment seen is kept.
			if (tag == XmlPullParser.TEXT) {
				inst.value = xpp.getText();
			}
			if (tag == XmlPullParser.END_TAG && "reward".equals(tagName)) {
				inst.coupons.addAll(couponList);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}
	
	/**
	 * nextText() reads the element's text and leaves the parser on its END_TAG. The element
	 * therefore must not contain child elements.
	 */
	public static RewardOffering parseRewardOffering(XmlPullParser xpp) throws XmlPullParserException, IOException {
		RewardOffering inst = new RewardOffering();
		
		inst.identifier = xpp.getAttributeValue("", "identifier");
		inst.pushReception = xpp.getAttributeValue("", "pushReception");
		inst.personalizedBenefit = xpp.getAttributeValue("", "personalizedBenefit");
		inst.privacyPolicy = xpp.getAttributeValue("", "privacyPolicy");
		inst.providePI = xpp.getAttributeValue("", "providePI");
		inst.value = xpp.nextText();
		return inst;
	}
	
	/**
	 * Dates and descriptions are collected locally and copied in only when the closing rights tag
	 * is reached.
	 */
	public static Rights parseRights(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Rights inst = new Rights();
		
		inst.allow = xpp.getAttributeValue("", "allow");
		inst.deny = xpp.getAttributeValue("", "deny");
		// 0 is passed as the fallback when grade is absent or not a number.
		inst.grade = StringUtil.str2int(xpp.getAttributeValue("", "grade"), 0);
		String plus19Yn = xpp.getAttributeValue("", "plus19Yn");
		// plus19Yn stays null when the attribute is absent. Otherwise it is true only for "Y" in
		// any case, so "N" or any other value gives false.
		inst.plus19Yn = plus19Yn == null ? null : Boolean.valueOf("Y".equalsIgnoreCase(plus19Yn));
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		List<GenericDate> dateList = new ArrayList<GenericDate>();
		List<Description> descriptionList = new ArrayList<Description>();
		
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
				case "store":
					inst.store = parseStore(xpp);
					break;
				case "preview":
					inst.preview = parsePreview(xpp);
					break;
				case "play":
					inst.play = parsePlay(xpp);
					break;
				// A plus19Yn child element is read after the attribute, so its value replaces the
				// attribute's value.
				case "plus19Yn":
					String value = xpp.nextText();
					inst.plus19Yn = value == null ? null : Boolean.valueOf("Y".equalsIgnoreCase(value));
					break;
				case "date":
					String type = xpp.getAttributeValue("", "type");
					GenericDate date;
					try {
						// A usagePeriod date becomes the period policy and is not added to
						// dateList.
						if(type.equals("unit/usagePeriod")){
							inst.priodPolicy = parseUsagePeriodPolicy(xpp);
							break;
						}

						date = parseDate(xpp);
						dateList.add(date);
					} catch(ParseException pe) {
						// 파싱에 실패하면 기본 날짜로 대체
						if(!type.equals("unit/usagePeriod"))
							dateList.add(new GenericDate(0L));
					}
					break;
				case "description":
					Description d = parseDescription(xpp);
					descriptionList.add(d);
					break;
				case "subscription":
					inst.subscription = parseSubscription(xpp);
					break;
				default:
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
						break;
					}
					while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
						if (skipTag == XmlPullParser.END_TAG && "rights".equals(skipName)) {
							tag = XmlPullParser.END_TAG;
							break;
						}
						skipTag = xpp.next();
						skipName = xpp.getName();
					}
					break;
				}
			}
			if (tag == XmlPullParser.END_TAG && "rights".equals(tagName)) {
				inst.dates.addAll(dateList);
				inst.descriptions.addAll(descriptionList);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
		
	}
	
	/**
	 * RingtonePrice fields are copied as raw text with no number conversion, and each one is null
	 * when its element is absent.
	 */
	public static RingtonePrice parseRingtonePrice(XmlPullParser xpp) throws XmlPullParserException, IOException {
		RingtonePrice inst = new RingtonePrice();
		
		int tag = xpp.next();
		String tagName = xpp.getName();
 
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
				case "commonPrice":
					inst.commonPrice = xpp.nextText();
					break;
				case "highPrice":
					inst.highPrice = xpp.nextText();
					break;
				case "highRnPid":
					inst.highRnPid = xpp.nextText();
					break;
				case "rnIsuAmtAdd":
					inst.rnIsuAmtAdd = xpp.nextText();
					break;
				case "rnPid":
					inst.rnPid = xpp.nextText();
					break;
				case "highRnIsuAmtAdd":
					inst.highRnIsuAmtAdd = xpp.nextText();
					break;
				default:
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
						break;
					}
					while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
						if (skipTag == XmlPullParser.END_TAG && "ringtonePrice".equals(skipName)) {
							tag = XmlPullParser.END_TAG;
							break;
						}
						skipTag = xpp.next();
						skipName = xpp.getName();
					}
					break;
				}
			}
			// The && binds tighter than ||, so the loop ends on the closing ringtonePrice tag or
			// at end of document.
			if (tag == XmlPullParser.END_TAG && "ringtonePrice".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
		
	}
	
	/**
	 * URLs are added to inst.urls only when the closing router tag is reached, and in document
	 * order.
	 */
	public static Router parseRouter(XmlPullParser xpp) throws IOException, XmlPullParserException {
		Router inst = new Router();
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		List<StoreUrl> urlList = new ArrayList<StoreUrl>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("url")){
					urlList.add(parseStoreUrl(xpp));
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "router".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "router".equals(tagName)) {
				inst.urls.addAll(urlList);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}
	
	/**
	 * This fills the caller's instance in place and returns nothing. Date elements whose type
	 * matches neither sale start nor sale end are passed over without reading their text.
	 */
	public static void parseSaleFreepass(XmlPullParser xpp, PartFreeProduct inst) throws XmlPullParserException, IOException {
		int tag = xpp.next();
		String tagName = xpp.getName();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("date")) {
					try {
						String type = xpp.getAttributeValue("", "type");
						if (type.equals(GenericDate.DateType.saleStartDate.getDetail())) {
							inst.saleStartDate = new SkpDate(xpp.nextText());
						} else if (type.equals(GenericDate.DateType.saleEndDDate.getDetail())) {
							inst.saleEndDate = new SkpDate(xpp.nextText());
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "saleFreepass".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "saleFreepass".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
	}
	
	/**
	 * -1 is passed as the fallback for every limit attribute that is absent or not a number.
	 */
	public static SalesOption parseSalesOption(XmlPullParser xpp) throws XmlPullParserException, IOException {
		SalesOption inst = new SalesOption();

		inst.type = xpp.getAttributeValue("", "type");
		inst.status = xpp.getAttributeValue("", "status");
		// btob is stored as the raw attribute string and is null when the attribute is absent.
		inst.btob = xpp.getAttributeValue("", "btob");
		inst.maxMonthlySale = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlySale"), -1);
		inst.maxDailySale = StringUtil.str2int(xpp.getAttributeValue("", "maxDailySale"), -1);
		inst.maxMonthlyBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlyBuy"), -1);
		inst.maxDailyBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxDailyBuy"), -1);
		inst.maxOnceBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxOnceBuy"), -1);
		inst.maxCount = StringUtil.str2int(xpp.getAttributeValue("", "maxCount"), -1);
		inst.maxMonthlySaleOff = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlySaleOff"), -1);
		inst.maxDailySaleOff = StringUtil.str2int(xpp.getAttributeValue("", "maxDailySaleOff"), -1);
		inst.maxMonthlyBuyOff = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlyBuyOff"), -1);
		inst.maxDailyBuyOff = StringUtil.str2int(xpp.getAttributeValue("", "maxDailyBuyOff"), -1);
		inst.maxSaleOff = StringUtil.str2int(xpp.getAttributeValue("", "maxSaleOff"), -1);

		int tag = xpp.next();
		String tagName = xpp.getName();
		List<Description> descriptions = new ArrayList<Description>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("description")){
					descriptions.add(parseDescription(xpp));
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "salesOption".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			// Descriptions are attached only when the closing salesOption tag is reached.
			if (tag == XmlPullParser.END_TAG && "salesOption".equals(tagName)) {
				inst.descriptions.addAll(descriptions);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		
		return inst;
	}
	
	/**
	 * Only commonUrl and highUrl are read. Both stay null when their elements are absent.
	 */
	public static Sample parseSample(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Sample inst = new Sample();
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("commonUrl")){
					inst.commonUrl = xpp.nextText();
				} else if(tagName.equals("highUrl")){
					inst.highUrl = xpp.nextText();
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "sample".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "sample".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}

	/**
	 * The count, description and keyword lists are copied into inst only on the closing search
	 * tag, each in document order.
	 */
	public static Search parseSearch(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Search inst = new Search();

		inst.name = xpp.getAttributeValue("", "name");
		inst.category = xpp.getAttributeValue("", "category");

		int tag = xpp.next();
		String tagName = xpp.getName();
		List<Count> countList = new ArrayList<Count>();
		List<Description> descriptionList = new ArrayList<Description>();
		List<Keyword> keywordList = new ArrayList<Keyword>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
				case "title":
					inst.title = xpp.nextText();
					break;
				case "count":
					countList.add(parseCount(xpp));
					break;
				case "keyword":
					keywordList.add(parseKeyword(xpp));
					break;
				case "update":
					inst.update = parseUpdateLog(xpp);
					break;
				case "description":
					descriptionList.add(parseDescription(xpp));
					break;
				default:
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
						break;
					}
					while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
						if (skipTag == XmlPullParser.END_TAG && "search".equals(skipName)) {
							tag = XmlPullParser.END_TAG;
							break;
						}
						skipTag = xpp.next();
						skipName = xpp.getName();
					}
					break;
				}
			}
			if (tag == XmlPullParser.END_TAG && "search".equals(tagName)) {
				inst.countList.addAll(countList);
				inst.descriptionList.addAll(descriptionList);
				inst.keywordList.addAll(keywordList);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}
	
	/**
	 * Products and coupons share one list, in document order. Each SearchGroupElement has exactly
	 * one of product or coupon set.
	 */
	public static SearchGroup parseSearchGroup(XmlPullParser xpp) throws XmlPullParserException, IOException {
		SearchGroup inst = new SearchGroup();
		
		inst.group = xpp.getAttributeValue("", "group");
		inst.groupName = xpp.getAttributeValue("", "groupName");
		// count and totalCount are taken from attributes as given and fall back to 0. They are not
		// checked against the number of elements parsed.
		inst.count = StringUtil.str2int(xpp.getAttributeValue("", "count"), 0);
		inst.totalCount = StringUtil.str2int(xpp.getAttributeValue("", "totalCount"), 0);
		// hasNext is false when the attribute is absent and true only for "Y" in any case.
		inst.hasNext = "Y".equalsIgnoreCase(xpp.getAttributeValue("", "hasNext"));
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("product")){
					SearchGroupElement element = new SearchGroupElement();
					element.product = parseProduct(xpp);
					inst.groupElementList.add(element);
				} else if (tagName.equals("coupon")) {
					SearchGroupElement element = new SearchGroupElement();
					element.coupon = parseCoupon(xpp);
					inst.groupElementList.add(element);
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "searchGroup".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "searchGroup".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}
	
	/**
	 * The method is recursive: a nested selectOption element is parsed by another call, and that
	 * call returns on its own closing tag. Limits here use 0 as the fallback, unlike SalesOption,
	 * which uses -1.
	 */
	public static SelectOption parseSelectOption(XmlPullParser xpp) throws XmlPullParserException, IOException {
		SelectOption inst = new SelectOption();

		inst.id = xpp.getAttributeValue("", "id");
		inst.index = StringUtil.str2int(xpp.getAttributeValue("", "index"), 0);
		inst.maxCount = StringUtil.str2int(xpp.getAttributeValue("", "maxCount"), 0);
		inst.maxMonthlySale = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlySale"), 0);
		inst.maxDailySale = StringUtil.str2int(xpp.getAttributeValue("", "maxDailySale"), 0);
		inst.maxMonthlyBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlyBuy"), 0);
		inst.maxDailyBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxDailyBuy"), 0);
		inst.maxOnceBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxOnceBuy"), 0);
		inst.status = xpp.getAttributeValue("", "status");
		inst.itemCode = xpp.getAttributeValue("", "itemCode");
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		List<SelectOption> selectOptions = new ArrayList<SelectOption>();
		List<String> specialCoupons = new ArrayList<String>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
				case "title":
					inst.title = xpp.nextText();
					break;
				case "selectOption":
					// Nested options are buffered and appended on the closing tag, after any
					// entries already added to childSelectOptions directly.
					selectOptions.add(parseSelectOption(xpp));
					break;
				case "description":
					inst.childSelectOptions.add(parseSelectOption(xpp));
					break;
				case "specialCouponId":
					// Special coupon ids keep document order, and duplicates are kept.
					specialCoupons.add(xpp.nextText());
					break;
				case "price":
					inst.price = parsePrice(xpp);
					break;
				default:
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
						break;
					}
					while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
						// The nested parse consumes its own closing selectOption tag. The tag
						// checked here is therefore this element's own end tag.
						if (skipTag == XmlPullParser.END_TAG && "selectOption".equals(skipName)) {
							tag = XmlPullParser.END_TAG;
							break;
						}
						skipTag = xpp.next();
						skipName = xpp.getName();
					}
					break;
				}
			}
			// As in parseReward, the last text event wins, including text handed back from a
			// skipped unknown child.
			if (tag == XmlPullParser.TEXT) {
				inst.text = xpp.getText();
			}
			if (tag == XmlPullParser.END_TAG && "selectOption".equals(tagName)) {
				inst.childSelectOptions.addAll(selectOptions);
				inst.specialCouponIds.addAll(specialCoupons);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}

		return inst;
	}
	
	/**
	 * networkOperation is null when the element is absent or its text names no NetworkOperation
	 * constant.
	 */
	public static ServiceAvailable parseServiceAvailable(XmlPullParser xpp) throws XmlPullParserException, IOException {
		ServiceAvailable inst = new ServiceAvailable();

		int tag = xpp.next();
		String tagName = xpp.getName();

		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("svcYn")){
					inst.svcYn = xpp.nextText();
				} else if (tagName.equals("networkOperation")) {
					try {
						// Enum.valueOf needs an exact, case-sensitive match with no surrounding
						// whitespace. Any other text throws IllegalArgumentException, which is
						// caught here.
						inst.networkOperation = CommonEnum.NetworkOperation.valueOf(xpp.nextText());
					} catch (IllegalArgumentException e) {
						inst.networkOperation = null;
					}
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "serviceAvailable".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "serviceAvailable".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}

	/**
	 * Only description elements with a name attribute are recorded, as name mapped to type. Other
	 * content is skipped.
	 */
	public static Services parseServices(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Services inst = new Services();
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("description")){
					String name = xpp.getAttributeValue("", "name");
					String type = xpp.getAttributeValue("", "type");
					// Entries without a name are dropped, because the name is the key.
					if(name != null){
						// A missing type is stored as an empty string, so a name that is present
						// never maps to null.
						inst.mapService.put(name, (type==null)?"":type);
					}
					
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "services".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "services".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}
}
