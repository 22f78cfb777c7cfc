package com.valralio.api.model.parser.xml;

import android.text.TextUtils;
import android.util.Base64;

import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.BetaZone;
import com.cysanix.tstore.v4.bean.BookPrice;
import com.cysanix.tstore.v4.bean.BooksCount;
import com.cysanix.tstore.v4.bean.Bookshelf;
import com.cysanix.tstore.v4.bean.BrandLayout;
import com.cysanix.tstore.v4.bean.Card;
import com.skplanet.model.bean.store.Bell;
import com.skplanet.model.bean.store.Billing;
import com.skplanet.model.bean.store.Book;
import com.skplanet.model.bean.store.Bookclip;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Relation;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Parsers that read store elements from an XML stream.
public abstract class ElementXMLParser {

	// bell
	public static Bell parseBell(XmlPullParser parser) throws XmlPullParserException, IOException{
		// The parser must be positioned on the element's start tag: every attribute is read from
		// it before the first next() moves the parser on.
		Bell bell = new Bell();
		bell.identifier = parser.getAttributeValue("", "identifier");
		bell.what = parser.getAttributeValue("", "name");
		bell.quality = parser.getAttributeValue("", "quality");
		bell.type = parser.getAttributeValue("", "type");
		bell.rnPid = parser.getAttributeValue("", "rnPid");
		bell.rnIsuAmtAdd = parser.getAttributeValue("", "rnIsuAmtAdd");
		bell.price = parser.getAttributeValue("", "price");

		int eventType = parser.next();
		String name = parser.getName();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("source"))
					bell.source = parseSource(parser);
				else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					// If the unknown element starts with text, it is not skipped as a whole. The
					// loop resumes from that text event, which has no name, and the element's end
					// tag is later passed by the outer loop like any other event.
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						// This skips forward to the first end tag with the unknown element's name.
						// A nested element of the same name ends the skip at its own end tag.
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							// This stops the skip if the closing bell tag arrives first, so the
							// skip never reads past this element.
							if (skipType == XmlPullParser.END_TAG && "bell".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// The loop ends on this element's own end tag. Returning here leaves the parser on
			// that tag, so the caller's loop continues with the next sibling.
			if (eventType == XmlPullParser.END_TAG && "bell".equals(name)) {
				break;
			}

			// END_DOCUMENT can be reached inside the skip branch. Breaking here keeps next() from
			// being called after the end of input.
			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}
		return bell;
	}

	// beta zone
	public static BetaZone parseBetaZone(XmlPullParser parser) throws XmlPullParserException, IOException{
		BetaZone betaZone = new BetaZone();

		betaZone.prchsLimitCd = parser.getAttributeValue("", "prchsLimitCd");
		// For both counts, -1 is the fallback when the attribute is absent or not a number, which
		// keeps "unknown" apart from a real zero.
		betaZone.prchsLimitCnt = StringUtil.str2int(parser.getAttributeValue("", "prchsLimitCnt"), -1);
		betaZone.prchsCnt = StringUtil.str2int(parser.getAttributeValue("", "prchsCnt"), -1);
		// Only "Y" in any letter case gives true. A missing attribute gives false.
		betaZone.expiredYn = "Y".equalsIgnoreCase(parser.getAttributeValue("", "expiredYn"));

		int eventType = parser.next();
		String name = parser.getName();

		List dateList = new ArrayList();

		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("date")) {
					// Each date element adds one entry, in document order.
					dateList.add(parseDate(parser));
				} else if (name.equals("title")) {
					betaZone.title = parser.nextText();

				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							if (skipType == XmlPullParser.END_TAG && "betaZone".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// The collected dates are copied to the bean only when the closing betaZone tag is
			// reached. If the document ends first, they are dropped.
			if (eventType == XmlPullParser.END_TAG && "betaZone".equals(name)) {
				betaZone.dates.addAll(dateList);
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}


			eventType = parser.next();
			name = parser.getName();
		}

		return betaZone;
	}

	// Billing
	public static Billing parseBilling(XmlPullParser parser) throws XmlPullParserException, IOException{
		Billing billing = new Billing();

		billing.amount = StringUtil.str2int(parser.getAttributeValue("", "amount"), -1);
		String purchasePath = parser.getAttributeValue("", "purchasePath");
		if(purchasePath != null) {
			try {
				// An unknown or null-mapping purchase path throws from valueOf. The exception is
				// swallowed, so shoppingCoupon keeps its default value.
				billing.shoppingCoupon = CommonEnum.BillingPurchasePath.valueOf(purchasePath);
			} catch(Exception e) {
			}
		}

		String memberId = parser.getAttributeValue("", "chargeMemberId");
		if(memberId != null) {
			// The attribute is Base64 text. The decoded bytes become a String in the platform's
			// default charset.
			billing.chargeMemberId = new String(Base64.decode(memberId.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
		}
		String chargeMemberNm = parser.getAttributeValue("", "chargeMemberNm");
		if(chargeMemberNm != null) {
			billing.chargeMemberNm = new String(Base64.decode(chargeMemberNm.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
		}

		billing.loginToken = parser.getAttributeValue("", "loginToken");
		billing.seriesPassAccessKey = parser.getAttributeValue("", "seriesPassAccessKey");

		String sid = parser.getAttributeValue("", "sid");
		String flag = parser.getAttributeValue("", "flag");
		// sid is stored only when flag is present, and the literal text "null" becomes a real
		// null.
		if(flag != null) {
			billing.sid = sid.equalsIgnoreCase("null")? null : sid;
			billing.flag = flag;
		}

		billing.setReceiverMDN(parser.getAttributeValue("", "receiver"));
		// A period of 0, from an absent or unparseable attribute, leaves billing.period at its
		// default value.
		int period = StringUtil.str2int(parser.getAttributeValue("", "period"), 0);
		if(period != 0) {
			billing.period = period;
		}
		String receiverNm = parser.getAttributeValue("", "receiverNm");
		// An empty receiverNm is not decoded and leaves the field as it was.
		if(receiverNm != null && receiverNm.length() > 0) {
			billing.receiverNm = new String(Base64.decode(receiverNm.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
		}

		billing.visitPathCd = parser.getAttributeValue("", "visitPathCd");
		billing.visitPathNm = parser.getAttributeValue("", "visitPathNm");
		billing.partnerOrderId = parser.getAttributeValue("", "partnerOrderId");
		billing.partChrgIdentifier = parser.getAttributeValue("", "partChrgIdentifier");
		billing.partChrgVer = parser.getAttributeValue("", "partChrgVer");
		billing.partChrgApiVer = parser.getAttributeValue("", "partChrgApiVer");
		billing.partChrgProdNm = parser.getAttributeValue("", "partChrgProdNm");
		billing.partChrgAppId = parser.getAttributeValue("", "partChrgAppId");

		String partChrgBpInfo = parser.getAttributeValue("", "partChrgBpInfo");
		// Empty or missing values are skipped, so decode is never called on them.
		if(!TextUtils.isEmpty(partChrgBpInfo))
			billing.partChrgBpInfo = new String(Base64.decode(partChrgBpInfo.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));

		String gameUserId = parser.getAttributeValue("", "gameUserId");
		if(!TextUtils.isEmpty(gameUserId))
			billing.gameUserId = new String(Base64.decode(gameUserId.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));

		String promotionApplicable = parser.getAttributeValue("", "promotionApplicable");
		// promotionApplicable is set only when the attribute is given, so an absent value keeps
		// the bean's default rather than forcing false.
		if(!TextUtils.isEmpty(promotionApplicable))
			billing.promotionApplicable = "Y".equalsIgnoreCase(promotionApplicable);

		billing.packageName = parser.getAttributeValue("", "packageName");
		billing.customPID = parser.getAttributeValue("", "customPID");
		billing.skuType = parser.getAttributeValue("", "skuType");

		int eventType = parser.next();
		String name = parser.getName();

		List<Description> descriptionList = new ArrayList<Description>();

		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("description")) {
					Description description = parseDescription(parser);
					// A description named billing or gift, in any letter case, supplies
					// billing.type and is not kept in the description list.
					if (description.name.equalsIgnoreCase("billing") || description.name.equalsIgnoreCase("gift")) {
						billing.type = description.value;
					} else {
						if (description.name.equalsIgnoreCase("sendingMessage")) {
							// The sendingMessage value arrives as Base64 and is stored already
							// decoded.
							description.value = new String(Base64.decode(description.value.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
							descriptionList.add(description);
						} else {
							descriptionList.add(description);
						}
					}

				} else if (name.equals("count")) {
					billing.shoppingCouponCount = StringUtil.str2int(parser.nextText(), 0);
				} else if (name.equals("promotion")) {
					billing.promotion = parsePromotion(parser);
				} else if (name.equals("bell")) {
					billing.bell = parseBell(parser);
				} else if (name.equals("music")) {
					billing.music = parseMusic(parser);
				} else if (name.equals("payment")) {
					// Payments are keyed "1", "2", ... by arrival order, starting from the current
					// map size plus one. For example, the third payment element is stored under
					// "3".
					String key = String.valueOf(billing.payments.size() + 1);
					billing.payments.put(key, parsePayment(parser));
				} else if (name.equals("relation")) {
					Relation relation = parseRelation(parser);
					// Only the relation's content is kept; the rest of the parsed Relation is
					// discarded.
					billing.relationProductIds.add(relation.content);
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					// Unlike the other parsers, this skip has no text branch. Text inside an
					// unknown element is consumed along with the rest of it.
					while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
						if (skipType == XmlPullParser.END_TAG && "billing".equals(skipName)) {
							eventType = XmlPullParser.END_TAG;
							break;
						}
						skipType = parser.next();
						skipName = parser.getName();
					}
				}
			}

			// The descriptions are copied to the bean only on the closing billing tag. Any bell,
			// music or payment children were already consumed by their own parsers.
			if (eventType == XmlPullParser.END_TAG && "billing".equals(name)) {
				billing.descriptions.addAll(descriptionList);
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}

		return billing;
	}

	// Book
	public static Book parseBook(XmlPullParser parser) throws XmlPullParserException, IOException{
		// book
		Book book = new Book();
		book.type = parser.getAttributeValue("", "type");
		book.updateCycle = parser.getAttributeValue("", "updateCycle");
		book.totalPage = StringUtil.str2int(parser.getAttributeValue("", "totalPages"), 0);
		book.bookVersion = parser.getAttributeValue("", "bookVersion");
		book.scid = parser.getAttributeValue("", "scid");
		String size = parser.getAttributeValue("", "size");
		// The size is read from "size" and, if that is absent, from "bookSize". If neither is
		// given, it is 0.
		if(size == null) {
			size = parser.getAttributeValue("", "bookSize");
		}
		book.size = StringUtil.str2long(size, 0L);
		book.totalCount = StringUtil.str2int(parser.getAttributeValue("", "totalCount"), 0);
		book.status = parser.getAttributeValue("", "status");
		book.support = parser.getAttributeValue("", "support");
		book.freeCount = StringUtil.str2int(parser.getAttributeValue("", "freeCount"), 0);

		book.bookCount = StringUtil.str2int(parser.getAttributeValue("", "bookCount"), 0);
		book.bookFreeCount = StringUtil.str2int(parser.getAttributeValue("", "bookFreeCount"), 0);
		book.serialCount = StringUtil.str2int(parser.getAttributeValue("", "serialCount"), 0);
		book.serialFreeCount = StringUtil.str2int(parser.getAttributeValue("", "serialFreeCount"), 0);
		book.magazineCount = StringUtil.str2int(parser.getAttributeValue("", "magazineCount"), 0);
		book.magazineFreeCount = StringUtil.str2int(parser.getAttributeValue("", "magazineFreeCount"), 0);
		book.bookType = parser.getAttributeValue("", "bookType");
		book.isSetProduct = "Y".equalsIgnoreCase(parser.getAttributeValue("", "setProductYn"));
		book.pageDirection = parser.getAttributeValue("", "pageDirection");
		book.isDelightProduct = "Y".equalsIgnoreCase(parser.getAttributeValue("", "delightProductYn"));
		book.fileType = parser.getAttributeValue("", "fileType");

		int eventType = parser.next();
		String name = parser.getName();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("description")) {
					book.description = parseDescription(parser);
				} else if (name.equals("chapter")) {
					// The unit attribute must be read before next() leaves the chapter start tag.
					book.chapterUnit = parser.getAttributeValue("", "unit");
					// One next() is expected to land on the chapter's text. -1.0 is the fallback
					// when that text is not a number.
					parser.next();
					book.chapter = StringUtil.str2float(parser.getText(), -1.0f);
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							if (skipType == XmlPullParser.END_TAG && "book".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			if (eventType == XmlPullParser.END_TAG && "book".equals(name)) {
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}
		return book;
	}

	// Bookclip
	public static Bookclip parseBookClip(XmlPullParser parser) throws XmlPullParserException, IOException{
		Bookclip book = new Bookclip();
		book.type = StringUtil.str2int(parser.getAttributeValue("", "type"), 0);
		book.page = StringUtil.str2int(parser.getAttributeValue("", "page"), 0);
		book.frameIndex = StringUtil.str2int(parser.getAttributeValue("", "frameIndex"), 0);
		book.fromPara = StringUtil.str2int(parser.getAttributeValue("", "fromPara"), 0);
		book.fromCol = StringUtil.str2int(parser.getAttributeValue("", "fromCol"), 0);
		book.toPara = StringUtil.str2int(parser.getAttributeValue("", "toPara"), 0);
		book.toCol = StringUtil.str2int(parser.getAttributeValue("", "toCol"), 0);

		int eventType = parser.next();
		String name = parser.getName();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("bookContent")) {
					book.bookContent = parser.nextText();

				} else if (name.equals("memo")) {
					book.memo = parser.nextText();

				} else if (name.equals("realPage")) {
					// nextText() reads the text and leaves the parser on this child's end tag, so
					// the outer next() moves to the following sibling.
					book.realPage = StringUtil.str2float(parser.nextText(), 0.0f);

				} else if (name.equals("readStatus")) {
					book.readStatus = StringUtil.str2int(parser.nextText(), 0);

				} else if (name.equals("color")) {
					book.color = StringUtil.str2int(parser.nextText(), 0);

				} else if (name.equals("contentXpath")) {
					book.contentXpath = parser.nextText();

				} else if (name.equals("isDeleted")) {
					book.isDeleted = StringUtil.str2int(parser.nextText(), 0);

				} else if (name.equals("modifyDate")) {
					book.modifyDate = StringUtil.str2long(parser.nextText(), 0L);

				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							// The closing tag checked here is "bookClip", with a capital C, and it
							// must match the element name exactly.
							if (skipType == XmlPullParser.END_TAG && "bookClip".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// This exits on the bookClip end tag. Names are compared case-sensitively.
			if (eventType == XmlPullParser.END_TAG && "bookClip".equals(name)) {
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}

		return book;
	}

	// bookPrice
	public static BookPrice parseBookPrice(XmlPullParser parser) throws XmlPullParserException, IOException{
		BookPrice bookPrice = new BookPrice();
		bookPrice.type = parser.getAttributeValue("", "type");

		int eventType = parser.next();
		String name = parser.getName();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("description")) {
					bookPrice.description = parseDescription(parser);
				} else if (name.equals("price")) {
					bookPrice.price = parsePrice(parser);
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							if (skipType == XmlPullParser.END_TAG && "bookPrice".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			if (eventType == XmlPullParser.END_TAG && "bookPrice".equals(name)) {
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}
		return bookPrice;
	}

	// booksCount
	public static BooksCount parseBooksCount(XmlPullParser parser) throws XmlPullParserException, IOException{
		BooksCount booksCount = new BooksCount();
		// Each count falls back to -1 when absent or not a number.
		booksCount.bookStoreCount = StringUtil.str2int(parser.getAttributeValue("", "bookStoreCount"), -1);
		booksCount.bookPlayCount = StringUtil.str2int(parser.getAttributeValue("", "bookPlayCount"), -1);
		booksCount.serialStoreCount = StringUtil.str2int(parser.getAttributeValue("", "serialStoreCount"), -1);
		booksCount.serialPlayCount = StringUtil.str2int(parser.getAttributeValue("", "serialPlayCount"), -1);
		booksCount.magazineStoreCount = StringUtil.str2int(parser.getAttributeValue("", "magazineStoreCount"), -1);
		booksCount.magazinePlayCount = StringUtil.str2int(parser.getAttributeValue("", "magazinePlayCount"), -1);
		// Only attributes are read and the parser is not advanced. The caller's loop steps past
		// this element's children and end tag.
		return booksCount;
	}

	// bookshelf
	public static Bookshelf parseBookshelf(XmlPullParser parser) throws XmlPullParserException, IOException{
		Bookshelf bookshelf = new Bookshelf();

		int eventType = parser.next();
		String name = parser.getName();

		List<Description> descriptionList = new ArrayList<Description>();
		List sourceList = new ArrayList();

		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("description")) {
					descriptionList.add(parseDescription(parser));
				} else if (name.equals("source")) {
					sourceList.add(parseSource(parser));
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							if (skipType == XmlPullParser.END_TAG && "bookshelf".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// Descriptions and sources are copied only on the closing bookshelf tag, each list in
			// document order.
			if (eventType == XmlPullParser.END_TAG && "bookshelf".equals(name)) {
				bookshelf.descriptions.addAll(descriptionList);
				bookshelf.sources.addAll(sourceList);
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}

		return bookshelf;
	}

	// brand layout
	public static BrandLayout parseBrandLayout(XmlPullParser parser) throws XmlPullParserException, IOException{
		BrandLayout brandLayout = new BrandLayout();

		// The count comes only from the attribute and is not checked against the number of product
		// children.
		brandLayout.count = StringUtil.str2int(parser.getAttributeValue("", "count"), 0);
		brandLayout.code = parser.getAttributeValue("", "code");
		brandLayout.name = parser.getAttributeValue("", "name");
		brandLayout.type = parser.getAttributeValue("", "type");

		int eventType = parser.next();
		String name = parser.getName();

		List productList = new ArrayList();

		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("product")) {
					productList.add(parseProduct(parser));
				} else if (name.equals("title")) {
					brandLayout.title = parser.nextText();
				} else if (name.equals("source")) {
					brandLayout.source = parseSource(parser);
				} else if (name.equals("hasNext")) {
					// nextText() returns the element's text. Only "Y" in any letter case gives
					// true.
					brandLayout.hasNext = parser.nextText().equalsIgnoreCase("Y");
				} else if (name.equals("date")) {
					brandLayout.date = parseDate(parser);
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							// A brand layout is closed by a "layout" end tag, so that name, not
							// "brandLayout", ends the skip and the loop.
							if (skipType == XmlPullParser.END_TAG && "layout".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// Products are copied to the bean only when the closing layout tag is reached.
			if (eventType == XmlPullParser.END_TAG && "layout".equals(name)) {
				brandLayout.products.addAll(productList);
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}
		return brandLayout;
	}

	// card
    public static Card parseCard(XmlPullParser parser) throws XmlPullParserException, IOException{
        Card card = new Card();

        card.identifier = parser.getAttributeValue("", "identifier");
        card.typeClass = parser.getAttributeValue("", "typeClass");
        card.bgColor = parser.getAttributeValue("", "bgColor");

        int eventType = parser.next();
        String name = parser.getName();

        List sourceList = new ArrayList();

        while(eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType== XmlPullParser.START_TAG && name != null) {
                if (name.equals("source")) {
                    sourceList.add(parseSource(parser));
                } else if (name.equals("accrual")) {
                    card.accrual = parseAccrual(parser);
                } else if (name.equals("menuId")) {
                    card.menuId = parser.nextText();
                } else if (name.equals("url")) {
                    // The name attribute is read first because nextText() moves the parser past
                    // the url start tag.
                    card.setUrl(parser.getAttributeValue("","name"), parser.nextText());
                } else if (name.equals("likeYn")) {
                    card.likeYn = "Y".equalsIgnoreCase(parser.nextText());
                } else if (name.equals("imageType")) {
                    card.imageType = parser.nextText();
                } else if (name.equals("layout")) {
                    card.layout = parser.nextText();
                } else if (name.equals("landing")) {
                    card.landing = parseCardLanding(parser);
                } else if (name.equals("title")) {
                    card.title = parseSkpTitle(parser);
                } else if(name.equals("description")) {
                    card.description = parseDescription(parser);
                } else if(name.equals("dataset")) {
                    card.dataset = parseDataset(parser);
                } else if(name.equals("titleParam")) {
                    card.titleParam = parseTitleParam(parser);
                } else if(name.equals("displayOption")) {
                    card.displayOption = parseDisplayOption(parser);
                } else {
                    // skip the unknown element
                    int skipType = parser.next();
                    String skipName = parser.getName();
                    if (skipType == XmlPullParser.TEXT) {
                        eventType = skipType;
                        name = skipName;
                    } else {
                        while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
                            // This stops the skip at the card's end tag so siblings after the card
                            // are not consumed.
                            if (skipType == XmlPullParser.END_TAG && "card".equals(skipName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skipType = parser.next();
                            skipName = parser.getName();
                        }
                    }
                }
            }

            // Sources are copied in document order, and only when the card's own end tag is
            // reached.
            if (eventType == XmlPullParser.END_TAG && "card".equals(name)) {
                card.sources.addAll(sourceList);
                break;
            }

            if(eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return card;
    }

}
