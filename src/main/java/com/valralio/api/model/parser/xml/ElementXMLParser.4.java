package com.valralio.api.model.parser.xml;

import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.Dataset;
import com.cysanix.tstore.v4.bean.DeviceSettings;
import com.skplanet.model.bean.common.SkpDate;
import com.skplanet.model.bean.store.Coupon;
import com.skplanet.model.bean.store.CouponCash;
import com.skplanet.model.bean.store.CouponGroup;
import com.skplanet.model.bean.store.Delight;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Device;
import com.skplanet.model.bean.store.GenericDate;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers that each build one model object from an XmlPullParser positioned on that
 * object's start tag, reading attributes first and then child elements until the matching end tag.
 */
public abstract class ElementXMLParser {

	/**
	 * Call with the parser on the coupon start tag. Attributes that are absent stay null, and the
	 * returned coupon is filled even if the document ends before the end tag arrives.
	 */
	public static Coupon parseCoupon(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		Coupon coupon = new Coupon();

		coupon.identifier = parser.getAttributeValue("", "identifier");
		coupon.type = parser.getAttributeValue("", "type");
		coupon.show = parser.getAttributeValue("", "show");
		coupon.status = parser.getAttributeValue("", "status");
		coupon.support = parser.getAttributeValue("", "support");
		coupon.issuHost = parser.getAttributeValue("", "issuHost");
		coupon.sequence = parser.getAttributeValue("", "sequence");
		coupon.extraAttribute = parser.getAttributeValue("", "extraAttribute");
		coupon.booksCoupon = parser.getAttributeValue("", "booksCoupon");

		String isSupportDevice = parser.getAttributeValue("", "isDeviceSupported");
		// Null means the attribute was absent, so the Boolean stays three-valued: absent, "Y" in
		// any case, or any other value as false.
		coupon.isSupportDevice = (isSupportDevice == null ? null : isSupportDevice.equalsIgnoreCase("Y"));

		String salesStatus = parser.getAttributeValue("", "salesStatus");
		if (salesStatus == null) {
			coupon.salesStatus = null;
		} else {
			CommonEnum.SalesStatus status = null;
			// valueOf is case-sensitive and needs the exact constant name, so an unknown or
			// differently cased status becomes null instead of failing the whole coupon.
			try {
				status = CommonEnum.SalesStatus.valueOf(salesStatus);
			} catch (IllegalArgumentException e) {
				status = null;
			}

			coupon.salesStatus = status;
		}
		
		String targetCount = parser.getAttributeValue("", "targetCount");
		if (targetCount == null) {
			coupon.targetCount = null;
		} else {
			try {
				// Non-numeric text such as "abc" becomes null, while "12" becomes 12, so the
				// caller cannot tell an absent count from a bad one.
				coupon.targetCount = Integer.parseInt(targetCount);
			} catch (NumberFormatException e) {
				coupon.targetCount = null;
			}
		}
		
		String excludeYn = parser.getAttributeValue("", "excludeYn");
		coupon.excludeYn = (excludeYn == null ? null : excludeYn.equalsIgnoreCase("Y"));
		
		int depthCnt = parser.next();
		String tag = parser.getName();

		// Repeated children are gathered here and copied into the coupon only when the coupon end
		// tag is seen, so an early end of document leaves those coupon lists untouched.
		List<Description> descriptions = new ArrayList<Description>();
		ArrayList points = new ArrayList<>();
		ArrayList selectOptions = new ArrayList<>();
		ArrayList sources = new ArrayList<>();
		List<CouponCash> couponCashs = new ArrayList<CouponCash>();
		ArrayList products = new ArrayList<>();
		ArrayList categories = new ArrayList<>();
		ArrayList productDescriptions = new ArrayList<>();
		List<String> allowTelecom = new ArrayList<String>();
		List<String> allowAppPlayer = new ArrayList<>();
		
		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					switch(tag) {
					// tag가 title 일 경우
					case "title":
						coupon.title = parser.nextText();
						break;
					// tag가 description 일 경우
					case "description":
						descriptions.add(parseDescription(parser));
						break;
					// tag가 kind 일 경우
					case "kind":
						coupon.kind = parser.nextText();
						break;
					// tag가 url 일 경우
					case "url":
						coupon.url = parseStoreUrl(parser);
						break;
					// tag가 category 일 경우
					case "category":
						categories.add(parseCategory(parser));
						break;
					// tag가 price 일 경우
					case "price":
						coupon.price = parsePrice(parser);
						break;
					// tag가 point 일 경우
					case "point":
						points.add(parsePoint(parser));
						break;
					// tag가 product 일 경우
					case "product":
						products.add(parseProduct(parser));
						break;
					// tag가 date 일 경우
					case "date":
						// The description attribute selects the target: "coupon" and "bonus" keep
						// the raw text as a usage period, and any other value, or none, is parsed
						// as a GenericDate.
						String type = parser.getAttributeValue("", "description");
						if (type != null && type.equals("coupon")) {
							coupon.couponUsagePeriod = parser.nextText();
						} else if (type != null && type.equals("bonus")) {
							coupon.bonusUsagePeriod = parser.nextText();
						} else {
							coupon.date = parseDate(parser);
						}
						break;
					// tag가 source 일 경우
					case "source":
						sources.add(parseSource(parser));
						break;
					// tag가 relation 일 경우
					case "relation":
						coupon.relation = parseRelation(parser);
						break;
					// tag가 selectOption 일 경우
					case "selectOption":
						selectOptions.add(parseSelectOption(parser));
						break;
					// tag가 rights 일 경우
					case "rights":
						coupon.rights = parseRights(parser);
						break;
					// tag가 serialBook 일 경우
					case "serialBook":
						coupon.serialBook = parser.nextText();
						break;
					// tag가 autoPay 일 경우
					case "autoPay":
						coupon.autoPay = parser.nextText();
						break;
					case "adultCertify":
						coupon.adultCertify = parser.nextText();
						break;
					case "urlParam":
						coupon.urlParam = parseUrlParam(parser);
						break;
					case "chapter":
						coupon.chapter = parser.nextText();
						break;
					case "cash":
						couponCashs.add(parseCouponCash(parser));
						break;
					case "productId":
						// The type attribute has to be read before nextText, because nextText
						// moves the parser past the start tag.
						coupon.addProductId(parser.getAttributeValue("", "type"), parser.nextText());
						break;
					case "coverage":
						// Only the type attribute is read and the parser stays on the start tag,
						// so the next loop step steps into the coverage element and anything
						// inside it is walked like sibling content.
						coupon.coverageType = parser.getAttributeValue("", "type");
						break;
					// tag가 partFreeProduct 일 경우
					case "partFreeProduct":
						coupon.partFreeProduct = parsePartFreeProduct(parser);
						break;
					case "prod-desc":
						productDescriptions.add(parseProductDescription(parser));
						break;
					case "couponGroup":
						coupon.couponGroup = parser.nextText();
						break;
					case "deliveryStatusCd":
						coupon.deliveryStatusCd = parser.nextText();
						break;
					case "isLimitCount":
						// Both counts fall back to -1 when absent or not numeric, and they are
						// read before nextText moves off the tag.
						coupon.possibleCount = StringUtil.str2int(parser.getAttributeValue("", "possibleCount"), -1);
						coupon.restCount = StringUtil.str2int(parser.getAttributeValue("", "restCount"), -1);
						// The comparison is null-safe, so only a body of "Y" in any case sets
						// true.
						coupon.isLimitCount = "Y".equalsIgnoreCase(parser.nextText());
						break;
						
					case "allowTelecom":
						allowTelecom.add(parser.nextText());
						break;
					case "promotionV3":
						coupon.promotionV3 = parsePromotionV3(parser);
						break;
					case "rewardOffering":
						coupon.rewardOffering = parseRewardOffering(parser);
						break;
					case "allowAppPlayer":
						allowAppPlayer.add(parser.nextText());
						break;
					default:
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
						} else {
							// Nested content is consumed until the end tag with this element's
							// name appears. A coupon end tag found first marks the coupon as
							// finished, so a malformed unknown element cannot run past the coupon.
							while (true) {
								if (innerEvent == XmlPullParser.END_TAG) {
									if (innerTag.equals(tag)) {
										break;
									}
									else if("coupon".equals(innerTag)) {
										depthCnt = XmlPullParser.END_TAG;
										break;
									}
								}
								innerEvent = parser.next();
								innerTag = parser.getName();
							}
						}
						break;
					}
				}
			}
			// This is the only exit that copies the collected lists into the coupon.
			if (depthCnt == XmlPullParser.END_TAG && "coupon".equals(tag)) {
				coupon.descriptions.addAll(descriptions);
				coupon.points.addAll(points);
				coupon.selectOptions.addAll(selectOptions);
				coupon.sources.addAll(sources);
				coupon.couponCashs.addAll(couponCashs);
				coupon.products.addAll(products);
				coupon.categories.addAll(categories);
				coupon.productDescriptions.addAll(productDescriptions);
				coupon.allowTelecom.addAll(allowTelecom);
				coupon.allowAppPlayer.addAll(allowAppPlayer);
				break;
			}
			else if (depthCnt == XmlPullParser.END_DOCUMENT) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return coupon;
	}
	
	/**
	 * Reads name, price and cashRate from the cash tag. A date child of the unit-period type
	 * becomes the usage-period policy, and every other child is skipped.
	 */
	public static CouponCash parseCouponCash(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		CouponCash cash = new CouponCash();
	
		cash.name = parser.getAttributeValue("", "name");
		cash.price = parser.getAttributeValue("", "price");
		cash.cashRate = parser.getAttributeValue("", "cashRate");

		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					if(tag.equals("date")) {
						// A date with no type attribute makes this null and the equals call below
						// throws.
						String type = parser.getAttributeValue("", "type");
						try {
							if(type.equals(GenericDate.DateType.unitPeriod.getDetail())) {
								cash.usagePeriodPolicy = parseUsagePeriodPolicy(parser);
							}
						} catch (ParseException e) {
							// an unparsable usage period is ignored
						}
					}
					else {
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
						} else {
							while (true) {
								if (innerEvent == XmlPullParser.END_TAG) {
									if (innerTag.equals(tag)) {
										break;
									}
									else if("cash".equals(innerTag)) {
										depthCnt = XmlPullParser.END_TAG;
										break;
									}
								}
								innerEvent = parser.next();
								innerTag = parser.getName();
							}
						}
						
					}
				}
			}
			// Stops at the cash end tag or at the end of the document.
			if (depthCnt == XmlPullParser.END_TAG && "cash".equals(tag) ||
					depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return cash;
	}
	/**
	 * Collects each coupon child into the group through parseCoupon, which itself reads up to the
	 * coupon end tag, and skips every other child.
	 */
	public static CouponGroup parseCouponGroup(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		CouponGroup g = new CouponGroup();
		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					if(tag.equals("coupon")) {
						g.coupons.add(parseCoupon(parser));
					}
					else {
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
						} else {
							while (true) {
								if (innerEvent == XmlPullParser.END_TAG) {
									if (innerTag.equals(tag)) {
										break;
									}
									else if("couponGoup".equals(innerTag)) {
										depthCnt = XmlPullParser.END_TAG;
										break;
									}
								}
								innerEvent = parser.next();
								innerTag = parser.getName();
							}
						}
						
					}
				}
			}
			if (depthCnt == XmlPullParser.END_TAG && "couponGoup".equals(tag) ||
					depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return g;
	}
	
	/**
	 * Reads the identifier attribute and the title, url, urlParam and offering-id children of a
	 * dataset element, skipping the rest.
	 */
	public static Dataset parseDataset(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		Dataset data = new Dataset();
		
		data.identifier = parser.getAttributeValue("", "identifier");

		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					switch(tag) {
					case "title" :
						data.title = parser.nextText();
						break;
					case "url" :
						// A url with no name attribute makes this null and the equals call below
						// throws. A name other than the two known ones leaves the parser on the
						// start tag, so the url body is walked as ordinary content.
						String urlName = parser.getAttributeValue("", "name");
						if(urlName.equals("cardUrl")) {
							data.cardUrl = parser.nextText();
						}
						else if(urlName.equals("itemUrl")) {
							data.itemUrl = parser.nextText();
						}
						break;
					case "urlParam" :
						data.urlParam = ElementXMLParser.parseUrlParam(parser);
						break;
					// The child tag must be spelled "samrtOfferingId" exactly, and other spellings
					// fall to the skip branch.
					case "samrtOfferingId" :
						data.smartOfferingId = parser.nextText();
						break;
					default :
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
							break;
						}
						while (true) {
							if (innerEvent == XmlPullParser.END_TAG) {
								if (innerTag.equals(tag)) {
									break;
								}
								else if("dataset".equals(innerTag)) {
									depthCnt = XmlPullParser.END_TAG;
									break;
								}
							}
							innerEvent = parser.next();
							innerTag = parser.getName();
						}
						break;
					}
				}
			}
			if (depthCnt == XmlPullParser.END_TAG && "dataset".equals(tag) ||
					depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return data;
	}
	
	/**
	 * Must be called on the start tag. The type attribute is read first because nextText moves the
	 * parser to the end tag.
	 */
	public static GenericDate parseDate(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		String type = parser.getAttributeValue("", "type");
		GenericDate date = new GenericDate(parser.nextText());
		date.setType(type);
		return date;
	}
	
	/**
	 * Reads lendStatus and a date child. The loop ends at the delight end tag or at the end of the
	 * document.
	 */
	public static Delight parseDelight(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Delight d = new Delight();

		d.lendStatus = parser.getAttributeValue("", "lendStatus");

		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					if(tag.equals("date")) {
						d.date = parseDate(parser);
					}
					else {
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
						} else {
							while (true) {
								if (innerEvent == XmlPullParser.END_TAG) {
									if (innerTag.equals(tag)) {
										break;
									}
									else if("delight".equals(innerTag)) {
										depthCnt = XmlPullParser.END_TAG;
										break;
									}
								}
								innerEvent = parser.next();
								innerTag = parser.getName();
							}
						}
						
					}
				}
			}
			if (depthCnt == XmlPullParser.END_TAG && "delight".equals(tag) ||
					depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return d;
	}

	/**
	 * Missing name, type and code become empty strings rather than null. A slotNo that is absent
	 * or not numeric becomes 0.
	 */
	public static Description parseDescription(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		String name = parser.getAttributeValue("", "name");
		String type = parser.getAttributeValue("", "type");
		String code = parser.getAttributeValue("", "code");
		
		Description description = new Description();
		description.name = (name == null ? "" : name);
		description.type = (type == null ? "" : type);
		description.code = (code == null ? "" : code);
		description.identifier = parser.getAttributeValue("", "identifier");
		description.index = parser.getAttributeValue("", "index");
		description.cdId = parser.getAttributeValue("", "cdId");
		description.model = parser.getAttributeValue("", "model");
		description.title = parser.getAttributeValue("", "title");
		description.slotNo = StringUtil.str2int(parser.getAttributeValue("", "slotNo"), 0);
		description.errorCode = parser.getAttributeValue("", "errorCode");

		ArrayList updates = new ArrayList<>();
		
		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				// The tag is not checked for null here, unlike the other parsers, since every
				// start tag has a name.
				switch(tag) {

				case "date":
					description.date = parseDate(parser);
					break;
				case "updateCategory":
					updates.add(parseUpdateCategory(parser));
					break;
				// An inline link is rebuilt as HTML inside value, for example href "x" with text
				// "go" appends <a href="x">go</a>.
				case "a":
					String href = parser.getAttributeValue("", "href");
					if(href != null) {
						description.value += "<a href=\"" + href + "\">";
					}
					String text = parser.nextText();
					if(text != null) {
						description.value += (text + "</a>");
					}
					break;
				default:
					// Skip an unknown element up to its end tag.
					int innerEvent = parser.next();
					String innerTag = parser.getName();
					if (innerEvent == XmlPullParser.TEXT) {
						depthCnt = innerEvent;
						tag = innerTag;
						break;
					}
					while (true) {
						if (innerEvent == XmlPullParser.END_TAG) {
							if (innerTag.equals(tag)) {
								break;
							}
							else if("description".equals(innerTag)) {
								depthCnt = XmlPullParser.END_TAG;
								break;
							}
						}
						innerEvent = parser.next();
						innerTag = parser.getName();
					}
					break;
				}
			}
			// Text events, including the first text handed back by the skip branch, are appended
			// to value in document order, so the text around an inline link is kept in place.
			if(depthCnt == XmlPullParser.TEXT){
				description.value += parser.getText();
			}
			// The update categories are attached only when the description end tag is reached.
			if (depthCnt == XmlPullParser.END_TAG && "description".equals(tag)) {
				description.updateCategories.addAll(updates);
				break;
			}
			else if (depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return description;
	}

	/**
	 * Reads the identifier and type attributes and the known children of a device element.
	 * Descriptions are attached only on the device end tag.
	 */
	public static Device parseDevice(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		Device device = new Device();

		device.identifier = parser.getAttributeValue("", "identifier");
		device.type = parser.getAttributeValue("", "type");

		int depthCnt = parser.next();
		String tag = parser.getName();

		List<Description> descriptions = new ArrayList<Description>();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					switch(tag) {
					case "date":
						device.date = parseDate(parser);
						break;
					case "platform":
						device.platform = parser.nextText();
						break;
					case "manufacturer":
						device.manufacture = parser.nextText();
						break;
					case "model":
						device.model = parser.nextText();
						break;
					case "mark":
						// Only "yes" in any case counts as true. "Y" and an empty body are false.
						device.mark = "yes".equalsIgnoreCase(parser.nextText());
						break;
					case "carrier":
						device.carrier = parser.nextText();
						break;
					case "versionCode":
						device.versionCode = parser.nextText();
						break;
					case "supportedHardware":
						device.supportHardware = parseSupportedHardware(parser);
						break;
					case "isLogin":
						device.isLogin = "yes".equalsIgnoreCase(parser.nextText());
						break;
					case "services":
						device.supportInfo = parseServices(parser);
						break;
					case "relation":
						device.relation = parseRelation(parser);
						break;
					case "description":
						descriptions.add(parseDescription(parser));
						break;
					default:
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
							break;
						}
						while (true) {
							if (innerEvent == XmlPullParser.END_TAG) {
								if (innerTag.equals(tag)) {
									break;
								}
								else if("device".equals(innerTag)) {
									depthCnt = XmlPullParser.END_TAG;
									break;
								}
							}
							innerEvent = parser.next();
							innerTag = parser.getName();
						}
						break;
					}
				}
			}
			if (depthCnt == XmlPullParser.END_TAG && "device".equals(tag)) {
				device.descriptions.addAll(descriptions);
				break;
			}
			else if (depthCnt == XmlPullParser.END_DOCUMENT) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return device;
	}

	/**
	 * Reads every setting from attributes alone and then calls next once, so the caller sees the
	 * event after the start tag and must handle any children or the end tag itself.
	 */
	public static DeviceSettings parseDeviceSettings(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		DeviceSettings settings = new DeviceSettings();

		String val = parser.getAttributeValue("", "isPin");
		// Most Y/N flags stay null when absent so that an unknown setting can be told apart from
		// one that is off.
		settings.isPin = (val == null ? null : "Y".equalsIgnoreCase(val));

		val =  parser.getAttributeValue("", "isAutoUpdate");
		settings.isAutoUpdate = val;

		val = parser.getAttributeValue("", "autoUpdateSet");
		settings.autoUpdateSet = val;

		val = parser.getAttributeValue("", "isAutoUpdateWifi");
		settings.isAutoUpdateWifi = val;

		val = parser.getAttributeValue("", "isLoginLock");
		settings.isLoginLock = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "isAdult");
		settings.isAdult = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "failCnt");
		if (val != null) {
			// failCnt is changed only when the attribute is present. A value that is present but
			// not numeric becomes -1.
			settings.failCnt = StringUtil.str2int(val, -1);
		}

		val = parser.getAttributeValue("", "isAdultLock");
		settings.isAdultLock = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "isDownloadWifiOnly");
		settings.isDownloadWifiOnly = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "socialLinkYn");
		settings.socialLinkYn = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "socialAcctType");
		settings.socialAcctType = val;

		val = parser.getAttributeValue("", "socialAcctIntId");
		settings.socialAcctIntId = val;

		val = parser.getAttributeValue("", "socialAcctId");
		settings.socialAcctId = val;

		val = parser.getAttributeValue("", "socialEmail");
		settings.socialEmail = val;

		val = parser.getAttributeValue("", "socialAcctToken");
		settings.socialAcctToken = val;

		val = parser.getAttributeValue("", "socialRefToken");
		settings.socialRefToken = val;

		val = parser.getAttributeValue("", "socialExpiredTime");
		if (val != null) {
			try {
				// The value is tried first as a date string. If that fails, digits are taken as
				// epoch milliseconds, for example "1700000000000". Otherwise the text is kept in
				// socialExpiredTimeStr, and socialExpiredTime stays unset.
				settings.socialExpiredTime = new SkpDate(val);
			} catch (ParseException e) {
				// not a date string: try epoch millis, else keep the raw text
				long time = StringUtil.str2long(val, -1L);
				// A literal "-1" cannot be told apart from a parse failure, so it is stored as raw
				// text.
				if (time == -1L) {
					settings.socialExpiredTimeStr = val;
				} else {
					settings.socialExpiredTime = new SkpDate(time);
				}
			}
		}

		val = parser.getAttributeValue("", "isShowUpdate");
		settings.isShowUpdate = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "tempStorageCd");
		settings.tempStorageCd = val;

		val = parser.getAttributeValue("", "contentsStorageCd");
		settings.contentsStorageCd = val;

		val = parser.getAttributeValue("","isMakeShortcut");
		settings.isMakeShortcut = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "isLoginLockEbook");
		// Unlike the flags above, these two are false when absent rather than null.
		settings.isLoginLockEbook = "Y".equalsIgnoreCase(val);

		val = parser.getAttributeValue("", "isLoginLockVod");
		settings.isLoginLockVod = "Y".equalsIgnoreCase(val);

		// This single step moves past the start tag. With a self-closing tag it lands on the
		// matching end tag.
		parser.next();
		return settings;

	}

}
