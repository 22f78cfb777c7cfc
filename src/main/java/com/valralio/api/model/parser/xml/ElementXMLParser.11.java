package com.valralio.api.model.parser.xml;

import android.text.TextUtils;
import com.cysanix.tstore.v4.bean.UrlParam;
import com.cysanix.tstore.v4.bean.UserViolationInfo;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.UsagePeriodPolicy;
import com.skplanet.model.bean.store.User;
import com.skplanet.model.bean.store.UserBook;
import com.skplanet.model.bean.store.VideoInfo;
import com.skplanet.model.bean.store.Vod;
import com.skplanet.model.bean.store.Voucher;
import com.skplanet.model.bean.store.VoucherBunch;
import com.skplanet.model.bean.store.VoucherMappingGroup;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers that each turn one XML element into a bean. Every parse method expects the parser
 * to sit on the element's START_TAG when called. It reads that tag's attributes first, because
 * they are only available while the parser is on the START_TAG, and then walks child events until
 * the matching END_TAG or END_DOCUMENT.
 */
public abstract class ElementXMLParser {

	/**
	 * Reads a <urlParam> element. Repeated children (subCategory, filterOpt, orderedOpt) are
	 * gathered in local lists and copied into the bean only when </urlParam> is reached. If
	 * END_DOCUMENT comes first, those collected items are not attached.
	 */
	public static UrlParam parseUrlParam(XmlPullParser parser) throws XmlPullParserException, IOException {
		UrlParam urlParam = new UrlParam();

		urlParam.keyType = parser.getAttributeValue("", "keyType");

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<SubCategory> subCategories = new ArrayList<SubCategory>();
		ArrayList<FilterOpt> filterOpts = new ArrayList<FilterOpt>();
		ArrayList<OrderedOpt> orderedOpts = new ArrayList<OrderedOpt>();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "topMenuId":
							urlParam.topMenuId = parser.nextText();
							break;
						case "menuId":
							urlParam.menuId = parser.nextText();
							break;
						case "subCategory":
							subCategories.add(parseSubCategory(parser));
							break;
						case "title":
							urlParam.title = parser.nextText();
							break;
						case "catalogId":
							urlParam.catalogId = parser.nextText();
							break;
						case "listId":
							urlParam.listId = parser.nextText();
							break;
						case "listGrpCd":
							urlParam.listGrpCd = parser.nextText();
							break;
						case "episodId":
							urlParam.episodId = parser.nextText();
							break;
						case "noticeNumber":
							urlParam.noticeNumber = parser.nextText();
							break;
						case "prodId":
							urlParam.prodId = parser.nextText();
							break;
						case "url":
							// The url text arrives percent-encoded and is decoded as UTF-8, so
							// "a%2Fb" becomes "a/b". If decoding throws, the field is set to null
							// rather than to the raw text.
							String temp = parser.nextText();
							String url = null;
							try {
								url = URLDecoder.decode(temp, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
							urlParam.url = url;
							break;
						case "filterOpt":
							filterOpts.add(parseFilterOpt(parser));
							break;
						case "orderedOpt":
							orderedOpts.add(parseOrderedOpt(parser));
							break;
						case "extraFilter":
							urlParam.extraFilter = parser.nextText();
							break;
						case "includeAdult":
							urlParam.includeAdult = parser.nextText();
							break;
						// An unknown child is consumed up to its own end tag so its nested
						// elements are not mistaken for fields of this element. If the next event
						// is text, it is handed back to the outer loop, which advances past it on
						// the next turn.
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								break;
							}
							// Stops at the unknown tag's own end tag, or earlier if the enclosing
							// end tag appears, so skipping never runs past the parent element.
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "urlParam".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			// Lists are attached only here, at the closing tag. The END_DOCUMENT branch returns
			// the bean without them.
			if (type == XmlPullParser.END_TAG && "urlParam".equals(tagName)) { // if EndTag is <urlParam>
				urlParam.subCategories.addAll(subCategories);
				urlParam.filterOpts.addAll(filterOpts);
				urlParam.orderedOpts.addAll(orderedOpts);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return urlParam;
	}
	
	/**
	 * Parses a usage-period string from the element's text. The recognised forms are:
	 * "unit/period", e.g. "day/30" gives period 30, unit "day", keyword "DAY". "calendar.../date"
	 * sets unit and date and leaves period at -1. "limit/unit/period", e.g. "limit/day/7" gives
	 * limitUnit true and keyword "LIMIT_DAY". "unlimit" gives period -2. Any other text without a
	 * slash leaves period -1 and unit null.
	 */
	public static UsagePeriodPolicy parseUsagePeriodPolicy(XmlPullParser parser) throws XmlPullParserException,
			IOException, ParseException {

    	UsagePeriodPolicy usagePeriodPolicy = new UsagePeriodPolicy();
    	
    	// Moves from the START_TAG to its text content. The method does not advance past the end
    	// tag.
    	parser.next();
    	
        	String str = parser.getText();
        	String[] arr;

        	int period = -1;
        	String unit = null;
        	String date = null;
        	boolean limitUnit = false;
        	if (str.contains("/")) {
	            arr = str.split("/");
	            if (arr.length == 2) {
	            	if (arr[0].toLowerCase().contains("calendar")) {
	            		unit = arr[0];
	            		date = arr[1];
	            	} else {
	            		// A non-numeric period falls back to -1, the same value used when no
	            		// period is given.
	            		period = StringUtil.str2int(arr[1], -1);
	            		unit = arr[0];
	            	}
	            } else if (arr.length == 3) {
	            	limitUnit  = arr[0].equalsIgnoreCase("limit");
	            	unit = arr[1];
	            	period = StringUtil.str2int(arr[2], -1);
	            } else {
	                // A string that contains slashes but splits into anything other than 2 or 3
	                // parts is rejected rather than guessed at.
	                throw new ParseException("Split length does not match", 0);
	            }
        	} else if (str.equalsIgnoreCase("unlimit")) {
        		// -2 marks an unlimited period, so callers can tell it apart from -1, which means
        		// no period was parsed.
        		period = -2;
        	}

        	usagePeriodPolicy.setPeriod(period);
        	usagePeriodPolicy.setLimitUnit(limitUnit);
        	usagePeriodPolicy.setUnit(unit);
        	if (unit != null) {
        		// The keyword is upper-cased, and a LIMIT_ prefix is added when the first segment
        		// was "limit". It is set only when a unit was found.
        		usagePeriodPolicy.setUnitKeyword(limitUnit ? "LIMIT_" + unit.toUpperCase() : unit.toUpperCase());
        	}
        	if (date != null) {
        		usagePeriodPolicy.setPeriodDate(date);
        	}
        
        return usagePeriodPolicy;
    }
	
	/**
	 * Reads a <user> element. status and grade are trimmed when present. The flags are true only
	 * for a non-empty "Y", compared without case, so a missing attribute means false.
	 */
	public static User parseUser(XmlPullParser parser) throws XmlPullParserException, IOException {
		User user = new User();

		user.identifier = parser.getAttributeValue("", "identifier");
		String status = parser.getAttributeValue("", "status");
		if (status != null) {
			user.status = status.trim();
		}
		String grade = parser.getAttributeValue("", "grade");
		if (grade != null) {
			user.grade = grade.trim();
		}
		user.token = parser.getAttributeValue("", "token");
		user.authKey = parser.getAttributeValue("", "authKey");
		user.verify = parser.getAttributeValue("", "verify");
		user.signature = parser.getAttributeValue("", "signature");
		user.tenantId = parser.getAttributeValue("", "tenantId");
		user.deviceType = parser.getAttributeValue("", "deviceType");
		user.telcoCd = parser.getAttributeValue("", "telcoCd");
		user.type = parser.getAttributeValue("", "type");

		String onePayOff = parser.getAttributeValue("", "onePayOff");
		user.isOnePayOff = !TextUtils.isEmpty(onePayOff) && onePayOff.equalsIgnoreCase("Y");

		String isMdnUser = parser.getAttributeValue("", "mdnUserYn");
		user.isMdnUser = !TextUtils.isEmpty(isMdnUser) && isMdnUser.equalsIgnoreCase("Y");

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<Description> descriptions = new ArrayList<Description>();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "cert":
							user.cert = parCert(parser);
							break;
						case "device":
							user.device = parseDevice(parser);
							break;
						case "action":
							user.action = parseActionProfile(parser);
							break;
						case "contentsDrm":
							user.contentsDrm = parser.nextText();
							break;
						case "description":
							descriptions.add(parseDescription(parser));
							break;
						case "information":
							user.information = parseInformation(parser);
							break;
						case "oneId":
							user.oneId = parseOneId(parser);
							break;
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								break;
							}
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "user".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			// Descriptions are attached only once </user> is seen.
			if (type == XmlPullParser.END_TAG && "user".equals(tagName)) { // if EndTag is <user>
				user.descriptions.addAll(descriptions);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return user;
	}

	/**
	 * Reads a <userBook> element. Missing or unparsable numbers get defaults: chapter -1.0,
	 * publishType 0, contentType 0, lastRevision 0.
	 */
	public static UserBook parseUserBook(XmlPullParser parser) throws XmlPullParserException, IOException {
		UserBook userBook = new UserBook();

		userBook.channelId = parser.getAttributeValue("", "channelId");
		userBook.chapter = StringUtil.str2float(parser.getAttributeValue("", "chapter"), -1.0F);
		userBook.publishType = StringUtil.str2int(parser.getAttributeValue("", "publishType"), 0);
		userBook.contentType = StringUtil.str2int(parser.getAttributeValue("", "contentType"), 0);
		userBook.lastRevision = StringUtil.str2long(parser.getAttributeValue("", "revisionNo"), 0L);

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<Bookclip> bookclips = new ArrayList<Bookclip>();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {

					if (tagName.equals("bookClip")) {
						bookclips.add(parseBookClip(parser));
					} else { // ignore the tag
						int innerType = parser.next();
						String innerTagName = parser.getName();
						if (innerType == XmlPullParser.TEXT) {
							type = innerType;
							tagName = innerTagName;
							// continue skips the end-tag check and the advance for this turn. The
							// loop then sees the TEXT event and advances normally.
							continue;
						}
						while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
							if (innerType == XmlPullParser.END_TAG && "userBook".equals(innerTagName)) {
								type = XmlPullParser.END_TAG;
								break;
							}
							innerType = parser.next();
							innerTagName = parser.getName();
						}
					}
				}
			}

			// Bookclips are attached only when </userBook> is reached.
			if (type == XmlPullParser.END_TAG && "userBook".equals(tagName)) { // if EndTag is <userBook>
				userBook.bookclipList.addAll(bookclips);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return userBook;
	}

	/**
	 * Reads only attributes and never advances the parser, so the caller stays on this START_TAG.
	 */
	public static UserViolationInfo parseUserViolationInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
		UserViolationInfo userViolationInfo = new UserViolationInfo();

		userViolationInfo.userType = parser.getAttributeValue("", "userType");
		userViolationInfo.id = parser.getAttributeValue("", "id");
		userViolationInfo.idType = parser.getAttributeValue("", "idType");

		return userViolationInfo;
	}

	/**
	 * Reads a <videoInfo> element. Both identifier and scid come from the "scid" attribute. A
	 * missing or invalid size gives 0.
	 */
	public static VideoInfo parseVideoInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
		VideoInfo videoInfo = new VideoInfo();

		videoInfo.identifier = parser.getAttributeValue("", "scid");
		videoInfo.type = parser.getAttributeValue("", "type");
		videoInfo.pixel = parser.getAttributeValue("", "pixel");
		videoInfo.pictureSize = parser.getAttributeValue("", "pictureSize");
		videoInfo.version = parser.getAttributeValue("", "version");
		videoInfo.btvCid = parser.getAttributeValue("", "btvcid");
		videoInfo.size = StringUtil.str2long(parser.getAttributeValue("", "size"), 0L);
		videoInfo.scid = parser.getAttributeValue("", "scid");

		int type = parser.next();
		String tagName = parser.getName();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					if (tagName.equals("source")) {
						videoInfo.source = parseSource(parser);
					} else { // ignore the tag
						int innerType = parser.next();
						String innerTagName = parser.getName();
						if (innerType == XmlPullParser.TEXT) {
							type = innerType;
							tagName = innerTagName;
							continue;
						}
						while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
							if (innerType == XmlPullParser.END_TAG && "videoInfo".equals(innerTagName)) {
								type = XmlPullParser.END_TAG;
								break;
							}
							innerType = parser.next();
							innerTagName = parser.getName();
						}
					}
				}
			}

			if (type == XmlPullParser.END_TAG && "videoInfo".equals(tagName)) { // if EndTag is <videoInfo>
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return videoInfo;
	}

	/**
	 * Reads a <vod> element. Each videoInfo child is routed to a quality-specific field according
	 * to its type attribute.
	 */
	public static Vod parseVod(XmlPullParser parser) throws XmlPullParserException, IOException {
		Vod vod = new Vod();

		vod.runningTime = parser.getAttributeValue("", "runningTime");
		vod.support = parser.getAttributeValue("", "support");
		vod.status = parser.getAttributeValue("", "status");

		int type = parser.next();
		String tagName = parser.getName();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "chapter":
							// The unit attribute must be read before next(), which moves off the
							// START_TAG where the attributes live.
							vod.seriesUnit = parser.getAttributeValue("", "unit");
							parser.next();
							// A non-numeric chapter gives -1.0. After this the parser sits on the
							// text, and the outer loop advances from there.
							vod.chapter = StringUtil.str2float(parser.getText(), -1.0F);
							break;
						case "description":
							vod.description = parseDescription(parser);
							break;
						case "videoInfo":
							// The type is read here, while still on the START_TAG, before
							// parseVideoInfo consumes the element. If the type is missing or
							// unrecognised, no field is set and the element is not consumed here,
							// so its children are visited by this loop.
							String videoInfoType = parser.getAttributeValue("", "type");
							if (videoInfoType != null) {
								switch(videoInfoType) {
									case "normal":
										vod.normalVideoInfo = parseVideoInfo(parser);
										break;
									case "hd":
										vod.hdVideoInfo = parseVideoInfo(parser);
										break;
									case "sd":
										vod.sdVideoInfo = parseVideoInfo(parser);
										break;
									case "fhd":
										vod.fhdVideoInfo = parseVideoInfo(parser);
										break;
									case "hihd":
										vod.hihdVideoInfo = parseVideoInfo(parser);
										break;
									default:
										break;
								}
							}
							break;
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								break;
							}
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "vod".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			if (type == XmlPullParser.END_TAG && "vod".equals(tagName)) { // if EndTag is <vod>
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return vod;
	}

	/**
	 * Reads a <voucher> element. Repeated children go into local lists that are attached only at
	 * </voucher>.
	 */
	public static Voucher parseVoucher(XmlPullParser parser) throws XmlPullParserException, IOException {
		Voucher voucher = new Voucher();

		voucher.identifier = parser.getAttributeValue("", "identifier");
		voucher.salesStatus = parser.getAttributeValue("", "salesStatus");
		voucher.support = parser.getAttributeValue("", "support");
		voucher.type = parser.getAttributeValue("", "type");
		String showValue = parser.getAttributeValue("", "show");
		// A missing show attribute means true. When present, only "yes" (any case) counts as true.
		voucher.show = showValue == null ? true : "yes".equalsIgnoreCase(showValue);

		String deployValue = parser.getAttributeValue("", "deploy");
		// A missing deploy attribute means true. When present, only "Y" (any case) counts as true.
		voucher.deploy = deployValue == null ? true : "Y".equalsIgnoreCase(deployValue);

		String isDeviceSupportedValue = parser.getAttributeValue("", "isDeviceSupported");
		// Kept as a three-state Boolean: null when the attribute is absent, otherwise whether it
		// equals "Y".
		voucher.isDeviceSupported = isDeviceSupportedValue == null ? null : Boolean.valueOf("Y".equalsIgnoreCase(isDeviceSupportedValue));

		voucher.extraAttribute = parser.getAttributeValue("", "extraAttribute");

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<Product> products = new ArrayList<Product>();
		ArrayList<Description> descriptions = new ArrayList<Description>();
		ArrayList<ProductDescription> productDescriptions = new ArrayList<ProductDescription>();
		ArrayList<Coupon> coupons = new ArrayList<Coupon>();
		ArrayList<EventCoupon> eventCoupons = new ArrayList<EventCoupon>();

		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "productId":
							voucher.productId = parser.nextText();
							break;
						case "kind":
							voucher.kind = parser.nextText();
							break;
						case "price":
							voucher.price = parsePrice(parser);
							break;
						case "couponGroup":
							voucher.couponGroup = parser.nextText();
							break;
						case "promotionV3":
							voucher.promotionV3 = parsePromotionV3(parser);
							break;
						case "title":
							voucher.title = parser.nextText();
							break;
						case "prod-desc":
							productDescriptions.add(parseProductDescription(parser));
							break;
						case "description":
							descriptions.add(parseDescription(parser));
							break;
						case "rights":
							voucher.rights = parseRights(parser);
							break;
						case "product":
							products.add(parseProduct(parser));
							break;
						case "coupon":
							coupons.add(parseCoupon(parser));
							break;
						case "category":
							voucher.category = parseCategory(parser);
							break;
						case "autoPay":
							voucher.autoPay = parser.nextText();
							break;
						case "point":
							voucher.point = parsePoint(parser);
							break;
						case "serialBook":
							voucher.serialBook = parser.nextText();
							break;
						case "chapter":
							voucher.chapter = parser.nextText();
							break;
						case "source":
							voucher.source = parseSource(parser);
							break;
						case "urlParam":
							// A nested urlParam is parsed by parseUrlParam, which stops at
							// </urlParam>. This keeps parsing within the voucher.
							voucher.urlParam = parseUrlParam(parser);
							break;
						case "eventCoupon":
							eventCoupons.add(parseEventCoupon(parser));
							break;
						case "purchase":
							voucher.purchase = parsePurchase(parser);
							break;
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								break;
							}
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "voucher".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			// All five lists are attached together here. Hitting END_DOCUMENT first leaves them
			// all empty on the bean.
			if (type == XmlPullParser.END_TAG && "voucher".equals(tagName)) { // if EndTag is <voucher>
				voucher.products.addAll(products);
				voucher.descriptions.addAll(descriptions);
				voucher.productDescriptions.addAll(productDescriptions);
				voucher.coupons.addAll(coupons);
				voucher.eventCoupons.addAll(eventCoupons);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return voucher;
	}

	/**
	 * Reads a <voucherBunch> element. Each voucher child is parsed in full, and the results are
	 * attached only at </voucherBunch>.
	 */
	public static VoucherBunch parseVoucherBunch(XmlPullParser parser) throws XmlPullParserException, IOException {
		VoucherBunch voucherBunch = new VoucherBunch();

		voucherBunch.identifier = parser.getAttributeValue("", "identifier");
		voucherBunch.salesStatus = parser.getAttributeValue("", "salesStatus");
		voucherBunch.support = parser.getAttributeValue("", "support");
		voucherBunch.type = parser.getAttributeValue("", "type");
		voucherBunch.name = parser.getAttributeValue("", "name");
		voucherBunch.listId = parser.getAttributeValue("", "listId");
		voucherBunch.extraAttribute = parser.getAttributeValue("", "extraAttribute");

		int type = parser.next();
		String tagName = parser.getName();

		ArrayList<Voucher> vouchers = new ArrayList<Voucher>();

		while (type != XmlPullParser.END_DOCUMENT) {

			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					if (tagName.equals("voucher")) {
						vouchers.add(parseVoucher(parser));
					} else { // ignore the tag
						int innerType = parser.next();
						String innerTagName = parser.getName();
						if (innerType == XmlPullParser.TEXT) {
							type = innerType;
							tagName = innerTagName;
							continue;
						}
						while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
							if (innerType == XmlPullParser.END_TAG && "voucherBunch".equals(innerTagName)) {
								type = XmlPullParser.END_TAG;
								break;
							}
							innerType = parser.next();
							innerTagName = parser.getName();
						}
					}
				}
			}

			if (type == XmlPullParser.END_TAG && "voucherBunch".equals(tagName)) { // if EndTag is <voucherBunch>
				voucherBunch.vouchers.addAll(vouchers);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return voucherBunch;
	}

	/**
	 * Reads a <mappingGroup> element. A missing or invalid totalCount gives -1. Products are
	 * attached only at </mappingGroup>.
	 */
	public static VoucherMappingGroup parseVoucherMappingGroup(XmlPullParser parser) throws XmlPullParserException, IOException {
		VoucherMappingGroup voucherMappingGroup = new VoucherMappingGroup();

		voucherMappingGroup.group = parser.getAttributeValue("", "group");
		voucherMappingGroup.totalCount = StringUtil.str2int(parser.getAttributeValue("", "totalCount"), -1);

		int type = parser.next();
		String tagName = parser.getName();

		ArrayList<Product> products = new ArrayList<Product>();

		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					if (tagName.equals("product")) {
						products.add(parseProduct(parser));
					} else { // ignore the tag
						int innerType = parser.next();
						String innerTagName = parser.getName();
						if (innerType == XmlPullParser.TEXT) {
							type = innerType;
							tagName = innerTagName;
							continue;
						}
						while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
							if (innerType == XmlPullParser.END_TAG && "mappingGroup".equals(innerTagName)) {
								type = XmlPullParser.END_TAG;
								break;
							}
							innerType = parser.next();
							innerTagName = parser.getName();
						}
					}
				}
			}

			if (type == XmlPullParser.END_TAG && "mappingGroup".equals(tagName)) { // if EndTag is <mappingGroup>
				voucherMappingGroup.products.addAll(products);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return voucherMappingGroup;
	}

	/**
	 * Reads an <announcement> element. Only the url of the source child is kept, as the event
	 * image.
	 */
	public static Announcement parseAnnouncement(XmlPullParser parser) throws XmlPullParserException, IOException {
		Announcement announcement = new Announcement();

		announcement.identifier = parser.getAttributeValue("", "identifier");
		announcement.type = parser.getAttributeValue("", "type");

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<Description> descriptions = new ArrayList<Description>();
		ArrayList<Relation> relations = new ArrayList<Relation>();
		ArrayList<GenericDate> genericDates = new ArrayList<GenericDate>();

		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "book":
							announcement.book = parseBook(parser);
							break;
						case "category":
							announcement.category = parseCategory(parser);
							break;
						case "title":
							announcement.title = parser.nextText();
							break;
						case "description":
							descriptions.add(parseDescription(parser));
							break;
						case "date":
							genericDates.add(parseDate(parser));
							break;
						case "relation":
							relations.add(parseRelation(parser));
							break;
						case "source":
							announcement.eventImageUrl = parseSource(parser).url;
							break;
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								// continue here leaves the switch and also skips the end-tag check
								// and the advance. The next turn handles the TEXT event.
								continue;
							}
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "announcement".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			// Descriptions, relations and dates are attached only when </announcement> is reached.
			if (type == XmlPullParser.END_TAG && "announcement".equals(tagName)) { // if EndTag is <announcement>
				announcement.description.addAll(descriptions);
				announcement.relation.addAll(relations);
				announcement.genericDates.addAll(genericDates);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return announcement;
	}
}
