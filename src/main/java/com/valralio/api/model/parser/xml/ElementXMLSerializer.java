/*
 * Turns store model beans (announcements, billing requests, and a reader's book clips) into XML
 * strings, and parses a billing string back into a Billing. Each writer method makes its own
 * Android XmlSerializer and writes into a StringWriter. The three billing writers share private
 * helpers that write the payment, bell, music, count and promotion child elements into the open
 * billing element. Those writers differ in whether a profiles root wraps the billing element,
 * which fields are Base64 encoded and which fields are checked before writing. Any exception is
 * caught, and the text written so far is returned.
 */
package com.valralio.api.model.parser.xml;

import android.util.Base64;
import android.util.Xml;

import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.Bell;
import com.skplanet.model.bean.store.Billing;
import com.skplanet.model.bean.store.Bookclip;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.GenericDate;
import com.skplanet.model.bean.store.Music;
import com.skplanet.model.bean.store.Payment;
import com.skplanet.model.bean.store.Promotion;
import com.skplanet.model.bean.store.UserBook;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ElementXMLSerializer {

	/**
	 * Payment type strings. addXmlPayment compares Payment.type against COUPON, SERIES, MOBILE,
	 * OKCASHBAG, TMEMBERSHIP, DOTORI, CULTURE_GIFTCARD and FREEPASS_CARD, using case-sensitive
	 * equals, to choose which extra attributes to write.
	 */
	public static final String COUPON = "coupon";
	public static final String FREE = "free";
	public static final String SIMPLEPAY = "simplePay";
	public static final String DEFERED_PAYMENT = "deferedPayment";
	public static final String ONE_PLUS_ONE = "onePlusOne";
	public static final String GIFT = "gift";
	public static final String MOBILE = "mobile";
	public static final String CASH = "cash";
	public static final String OKCASHBAG = "okcashbag";
	public static final String TMEMBERSHIP = "tmembership";
	public static final String DOTORI = "dotori";
	public static final String SERIES = "series";
	/**
	 * Tag name that getBillingFromString looks for to find the billing start tag.
	 */
	public static final String BILLING = "billing";
	public static final String CULTURE_GIFTCARD = "cultureGiftCard";
	public static final String FREEPASS_CARD = "freePassCard";


	/**
	 * Writes an announcement element: an optional type attribute, an optional title child, one
	 * date element per GenericDate and one description element per Description. Both lists are
	 * iterated directly, so each must be non-null. Otherwise the exception is caught and only the
	 * partial text is returned. For example, a title "A" with empty lists gives the XML
	 * declaration followed by <announcement><title>A</title></announcement>.
	 */
	public static String getAnnouncementToXml(Announcement news) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		String ns = "";
		try {
			xmlSerializer.setOutput(writer);
			// Writes the XML declaration with UTF-8 encoding. The null standalone argument leaves
			// the standalone flag out.
			xmlSerializer.startDocument("UTF-8", null);
			xmlSerializer.startTag(ns, "announcement");
			// XmlSerializer accepts attributes only directly after startTag, before any text or
			// child element, so type must be written before title.
			if (news.type != null)
				xmlSerializer.attribute(ns, "type", news.type);
			if (news.title != null) {
				xmlSerializer.startTag(ns, "title");
				xmlSerializer.text(news.title);
				xmlSerializer.endTag(ns, "title");
			}

			for (GenericDate date : news.genericDates) {
				xmlSerializer.startTag(ns, "date");
				// The date type attribute comes from the type's getDetail(), and the element text
				// comes from getCCSValue().
				xmlSerializer.attribute(ns, "type", date.getType().getDetail());
				xmlSerializer.text(date.getCCSValue());
				xmlSerializer.endTag(ns, "date");
			}

			for (Description desc : news.description) {
				xmlSerializer.startTag(ns, "description");
				xmlSerializer.attribute(ns, "name", desc.name);
				xmlSerializer.text(desc.value);
				xmlSerializer.endTag(ns, "description");
			}

			xmlSerializer.endTag(ns, "announcement");
			xmlSerializer.endDocument();
		} catch (Exception e) {
			return writer.toString();
		}

		return writer.toString();
	}

	/**
	 * Writes a bare billing root with no profiles wrapper. The chargeMemberId, chargeMemberNm and
	 * receiverNm values are Base64 encoded, and so is a description named sendingMessage. Other
	 * attributes are written only when their fields are set.
	 */
	public static String getBillingToXML(Billing bill) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		String ns = "";
		try {
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("UTF-8", null);
			xmlSerializer.startTag(ns, "billing");
			// amount and purchasePath are always written. shoppingCoupon must be non-null, because
			// its enum name() becomes purchasePath.
			xmlSerializer.attribute(ns, "amount", String.valueOf(bill.amount));
			xmlSerializer.attribute(ns, "purchasePath", bill.shoppingCoupon.name());
			
			if (bill.chargeMemberId != null) {
				// NO_PADDING drops the trailing '=' and NO_WRAP drops the line breaks. For
				// example, the bytes of "ab" encode to "YWI=" normally but become "YWI" here.
				xmlSerializer.attribute(ns, "chargeMemberId", Base64.encodeToString(bill.chargeMemberId.getBytes(),Base64.NO_PADDING | Base64.NO_WRAP));
			}

			if (bill.chargeMemberNm != null) {
				xmlSerializer.attribute(ns, "chargeMemberNm", Base64.encodeToString(bill.chargeMemberNm.getBytes(),Base64.NO_PADDING | Base64.NO_WRAP));
			}

			if (bill.loginToken != null)
				xmlSerializer.attribute(ns, "loginToken", bill.loginToken);

			// sid is written only together with flag. A null sid is sent as the literal text
			// "null".
			if (bill.flag != null) {
				xmlSerializer.attribute(ns, "sid", bill.sid == null ? "null" : bill.sid);
				xmlSerializer.attribute(ns, "flag", bill.flag);
			}

			// Receivers are written as one string from getReceiversMDNtoString. The attribute is
			// left out when that method returns null.
			String receiver = bill.getReceiversMDNtoString();
			if (receiver != null)
				xmlSerializer.attribute(ns, "receiver", receiver);

			// A period of 0 means no period attribute.
			if (bill.period != 0)
				xmlSerializer.attribute(ns, "period", String.valueOf(bill.period));

			if (bill.receiverNm != null) {
				// Gives the same Base64 text as encodeToString, built here from the encoded byte
				// array.
				String receiverNmStr = new String(Base64.encode(bill.receiverNm.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
				xmlSerializer.attribute(ns, "receiverNm", receiverNmStr);
			}

			if (bill.visitPathCd != null) {
				xmlSerializer.attribute(ns, "visitPathCd", bill.visitPathCd);
			}

			if (bill.visitPathNm != null) {
				xmlSerializer.attribute(ns, "visitPathNm", bill.visitPathNm);
			}

			if (bill.partnerOrderId != null) {
				xmlSerializer.attribute(ns, "partnerOrderId",bill.partnerOrderId);
			}

			if (bill.partChrgIdentifier != null) {
				xmlSerializer.attribute(ns, "partChrgIdentifier",bill.partChrgIdentifier);
			}

			if (bill.partChrgVer != null) {
				xmlSerializer.attribute(ns, "partChrgVer", bill.partChrgVer);
			}

			if (bill.partChrgApiVer != null) {
				xmlSerializer.attribute(ns, "partChrgApiVer", bill.partChrgApiVer);
			}

			if (bill.partChrgProdNm != null) {
				xmlSerializer.attribute(ns, "partChrgProdNm",bill.partChrgProdNm);
			}

			if (bill.partChrgAppId!= null) {
				xmlSerializer.attribute(ns, "partChrgAppId", bill.partChrgAppId);
			}

			if (bill.partChrgBpInfo!= null) {
				xmlSerializer.attribute(ns, "partChrgBpInfo", bill.partChrgBpInfo);
			}

			if(bill.packageName != null)
				xmlSerializer.attribute(ns, "packageName", bill.packageName);
			if(bill.customPID != null)
				xmlSerializer.attribute(ns, "customPID", bill.customPID);
			if(bill.skuType != null)
				xmlSerializer.attribute(ns, "skuType", bill.skuType);

			// The name is "gift" when the receivers list has entries and "billing" when it is
			// empty, so receivers must be non-null. This is the first child element of billing.
			if (bill.type != null) {
				xmlSerializer.startTag(ns, "description");
				xmlSerializer.attribute(ns, "name", bill.receivers.size() == 0 ? "billing" : "gift");
				xmlSerializer.text(bill.type);
				xmlSerializer.endTag(ns, "description");
			}
			if(bill.packageName != null)
				xmlSerializer.attribute(ns, "packageName", bill.packageName);
			if(bill.customPID != null)
				xmlSerializer.attribute(ns, "customPID", bill.customPID);
			if(bill.skuType != null)
				xmlSerializer.attribute(ns, "skuType", bill.skuType);
			if (bill.gameUserId != null) {
				xmlSerializer.attribute(ns, "gameUserId", bill.gameUserId);
				xmlSerializer.attribute(ns, "promotionApplicable", bill.promotionApplicable ? "Y" : "N");
			}

			if(bill.seriesPassAccessKey != null)
				xmlSerializer.attribute(ns, "seriesPassAccessKey", bill.seriesPassAccessKey);
			
			ArrayList<Description> descList = bill.descriptions;
			// descriptions must be non-null. The name sendingMessage is matched ignoring case, and
			// only that value's text is Base64 encoded. For example, "SENDINGMESSAGE" is encoded
			// as well.
			if (descList.size() > 0) {
				for (Description desc : descList) {
					xmlSerializer.startTag(ns, "description");
					xmlSerializer.attribute(ns, "name", desc.name);
					if(desc.name.equalsIgnoreCase("sendingMessage")) {
						xmlSerializer.text(new String(Base64.encode(desc.value.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP)));
					} else {
						xmlSerializer.text(desc.value);
					}
					xmlSerializer.endTag(ns, "description");
				}
			}

			// payment
			if (bill.payments != null) {
				// Writes one payment element per map value, in the iteration order of the map's
				// key set.
				for (String key : bill.payments.keySet()) {
					addXmlPayment(bill.payments.get(key), xmlSerializer);
				}
			}

			// relation
			ArrayList<String> relProdIds = bill.relationProductIds;
			// Each related product id becomes a relation element with type "reference" and the id
			// as its content attribute.
			if (relProdIds != null) {
				for (String productId : relProdIds) {
					xmlSerializer.startTag(ns, "relation");
					xmlSerializer.attribute(ns, "type", "reference");
					xmlSerializer.attribute(ns, "content", productId);
					xmlSerializer.endTag(ns, "relation");
				}
			}

			// bell용 xml 만들기
			if (bill.bell != null) {
				addXmlBell(bill.bell, xmlSerializer);
			}

			if (bill.music != null) {
				addXmlMusic(bill.music, xmlSerializer);
			}

			// Values of -1 or below mean no count element. A value of 0 still writes
			// <count>0</count>.
			if (bill.shoppingCouponCount > -1) {
				addXmlShoppingCouponCount(bill.shoppingCouponCount, xmlSerializer);
			}

			if (bill.promotion != null) {
				addXmlPromotion(bill.promotion, xmlSerializer);
			}

			// Closes billing before ending the document. endDocument also flushes the serializer
			// into the writer.
			xmlSerializer.endTag(ns, "billing");
			xmlSerializer.endDocument();
		} catch (Exception e) {
			return writer.toString();
		}

		return writer.toString();
	}
	
	/**
	 * 프로파일의 값을 encode 하지 않음
	 * 
	 * amount, purchasePath, packageName, customPID, skuType, receiver, period
	 */
	public static String toXmlBilling(Billing bill) {
		// Same billing layout as getBillingToXML, but wrapped in a profiles root. Fewer attributes
		// are written: there are no charge member, login token, sid/flag, partner or gameUserId
		// fields. packageName, customPID and skuType come right after purchasePath.
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		String ns = "";
		try {
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("UTF-8", null);
			xmlSerializer.startTag(ns, "profiles");
			// The namespace is declared as a plain attribute named xmlns with an empty namespace
			// argument, so it appears verbatim on the profiles element in the output.
			xmlSerializer.attribute(ns, "xmlns", "http://www.tstore.co.kr/schema/profiles");
			xmlSerializer.startTag(ns, "billing");
			// Both of these are unconditional, so shoppingCoupon must be non-null.
			xmlSerializer.attribute(ns, "amount", String.valueOf(bill.amount));
			xmlSerializer.attribute(ns, "purchasePath", bill.shoppingCoupon.name());
			
			if(bill.packageName != null)
				xmlSerializer.attribute(ns, "packageName", bill.packageName);
			if(bill.customPID != null)
				xmlSerializer.attribute(ns, "customPID", bill.customPID);
			if(bill.skuType != null)
				xmlSerializer.attribute(ns, "skuType", bill.skuType);

			String receiver = bill.getReceiversMDNtoString();
			if (receiver != null)
				xmlSerializer.attribute(ns, "receiver", receiver);

			if (bill.period != 0)
				xmlSerializer.attribute(ns, "period", String.valueOf(bill.period));

			if (bill.receiverNm != null) {
				// receiverNm goes out as plain text here, not Base64.
				xmlSerializer.attribute(ns, "receiverNm", bill.receiverNm);
			}

			if(bill.visitPathCd != null)
				xmlSerializer.attribute(ns, "visitPathCd", bill.visitPathCd);

			if(bill.visitPathNm != null)
				xmlSerializer.attribute(ns, "visitPathNm", bill.visitPathNm);

			// Opens the first child element. Every billing attribute must already be written above
			// this point.
			if(bill.type != null) {
				xmlSerializer.startTag(ns, "description");
				xmlSerializer.attribute(ns, "name",	bill.receivers.size() == 0 ? "billing" : "gift");
				xmlSerializer.text(bill.type);
				xmlSerializer.endTag(ns, "description");
			}

			// description
			ArrayList<Description> descList = bill.descriptions;
			// descriptions must be non-null. Every value, sendingMessage included, is written
			// unencoded.
			if (descList.size() > 0) {
				for (Description desc : descList) {
					xmlSerializer.startTag(ns, "description");
					xmlSerializer.attribute(ns, "name", desc.name);
					xmlSerializer.text(desc.value);
					xmlSerializer.endTag(ns, "description");
				}
			}
			

			// payment
			if (bill.payments != null) {
				for (String key : bill.payments.keySet()) {
					addXmlPayment(bill.payments.get(key), xmlSerializer);
				}
			}

			// relation
			ArrayList<String> relProdIds = bill.relationProductIds;
			if (relProdIds != null) {
				for (String productId : relProdIds) {
					xmlSerializer.startTag(ns, "relation");
					xmlSerializer.attribute(ns, "type", "reference");
					xmlSerializer.attribute(ns, "content", productId);
					xmlSerializer.endTag(ns, "relation");
				}
			}

			// bell용 xml 만들기
			if (bill.bell != null) {
				addXmlBell(bill.bell, xmlSerializer);
			}

			if (bill.music != null) {
				addXmlMusic(bill.music, xmlSerializer);
			}

			// Shares the -1 sentinel with the other billing writers.
			if (bill.shoppingCouponCount > -1) {
				addXmlShoppingCouponCount(bill.shoppingCouponCount, xmlSerializer);
			}

			if (bill.promotion != null) {
				addXmlPromotion(bill.promotion, xmlSerializer);
			}


			// Closing order mirrors the opening order: billing first, then profiles.
			xmlSerializer.endTag(ns, "billing");
			xmlSerializer.endTag(ns, "profiles");
			xmlSerializer.endDocument();
		} catch (Exception e) {
			return writer.toString();
		}

		return writer.toString();
	}
	
	/**
	 * chargeMemberId, chargeMemberNm, receiverNm, sendingMessage 값은 Base64로 encode 후 요청에 사용
	 */
	public static String toXmlBilling2(Billing bill) {
		// Profiles-wrapped billing with the Base64 encodings of getBillingToXML. amount and
		// purchasePath are checked before writing, and every attribute, including packageName,
		// customPID, skuType, gameUserId and seriesPassAccessKey, is written before the first
		// description child.
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		String ns = "";
		try {
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("UTF-8", null);
			xmlSerializer.startTag(ns, "profiles");
			xmlSerializer.attribute(ns, "xmlns", "http://www.tstore.co.kr/schema/profiles");
			xmlSerializer.startTag(ns, "billing");
			
			// Only values of -2 or below drop the amount. For example, -2 leaves it out, while -1
			// writes "-1" and 0 writes "0".
			if (bill.amount > -2) {
    			xmlSerializer.attribute(ns, "amount", String.valueOf(bill.amount));
    		}
			
			// Unlike the other billing writers, a null shoppingCoupon simply leaves purchasePath
			// out.
			if (bill.shoppingCoupon != null) {
    			xmlSerializer.attribute(ns, "purchasePath", bill.shoppingCoupon.name());
    		}
			
			if (bill.chargeMemberId != null) {
				xmlSerializer.attribute(ns, "chargeMemberId", Base64.encodeToString(bill.chargeMemberId.getBytes(),Base64.NO_PADDING | Base64.NO_WRAP));
			}
			
			if (bill.chargeMemberNm != null) {
				xmlSerializer.attribute(ns, "chargeMemberNm", Base64.encodeToString(bill.chargeMemberNm.getBytes(),Base64.NO_PADDING | Base64.NO_WRAP));
			}

			if (bill.loginToken != null) {
				xmlSerializer.attribute(ns, "loginToken", bill.loginToken);
			}
			
			if(bill.seriesPassAccessKey != null)
				xmlSerializer.attribute(ns, "seriesPassAccessKey", bill.seriesPassAccessKey);
			
			// A null sid is still written as the text "null" whenever flag is present.
			if (bill.flag != null) {
				xmlSerializer.attribute(ns, "sid", bill.sid == null ? "null" : bill.sid);
				xmlSerializer.attribute(ns, "flag", bill.flag);
			}

			String receiver = bill.getReceiversMDNtoString();
			if (receiver != null)
				xmlSerializer.attribute(ns, "receiver", receiver);
			
			if (bill.period != 0) {
				xmlSerializer.attribute(ns, "period", String.valueOf(bill.period));
			}
			
			if (bill.receiverNm != null) {
				String receiverNmStr = new String(Base64.encode(bill.receiverNm.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
				xmlSerializer.attribute(ns, "receiverNm", receiverNmStr);
			}
			
			if (bill.visitPathCd != null) {
				xmlSerializer.attribute(ns, "visitPathCd", bill.visitPathCd);
			}

			if (bill.visitPathNm != null) {
				xmlSerializer.attribute(ns, "visitPathNm", bill.visitPathNm);
			}
			
			if (bill.partnerOrderId != null) {
				xmlSerializer.attribute(ns, "partnerOrderId", bill.partnerOrderId);
			}
			
			if (bill.partChrgIdentifier != null) {
				xmlSerializer.attribute(ns, "partChrgIdentifier",bill.partChrgIdentifier);
			}
			
			if (bill.partChrgVer != null) {
				xmlSerializer.attribute(ns, "partChrgVer", bill.partChrgVer);
			}
			
			if (bill.partChrgApiVer != null) {
				xmlSerializer.attribute(ns, "partChrgApiVer", bill.partChrgApiVer);
			}
			
			if (bill.partChrgProdNm != null) {
				xmlSerializer.attribute(ns, "partChrgProdNm", bill.partChrgProdNm);
			}
			
			if (bill.partChrgAppId != null) {
				xmlSerializer.attribute(ns, "partChrgAppId", bill.partChrgAppId);
			}
			
			if (bill.partChrgBpInfo != null) {
				xmlSerializer.attribute(ns, "partChrgBpInfo", bill.partChrgBpInfo);
			}
			
		    if(bill.packageName != null)
                xmlSerializer.attribute(ns, "packageName", bill.packageName);
            if(bill.customPID != null)
                xmlSerializer.attribute(ns, "customPID", bill.customPID);
            if(bill.skuType != null)
                xmlSerializer.attribute(ns, "skuType", bill.skuType);
            // promotionApplicable is sent as "Y" or "N" only when gameUserId is set.
            if (bill.gameUserId != null) {
                xmlSerializer.attribute(ns, "gameUserId", bill.gameUserId);
                xmlSerializer.attribute(ns, "promotionApplicable", bill.promotionApplicable ? "Y" : "N");
            }
			
			// The first child of billing. All attribute writes must stay above this block.
			if (bill.type != null) {
				xmlSerializer.startTag(ns, "description");
				xmlSerializer.attribute(ns, "name",	bill.receivers.size() == 0 ? "billing" : "gift");
				xmlSerializer.text(bill.type);
				xmlSerializer.endTag(ns, "description");
			}	

			ArrayList<Description> descList = bill.descriptions;
            if (descList.size() > 0) {
                for (Description desc : descList) {
                    xmlSerializer.startTag(ns, "description");
                    xmlSerializer.attribute(ns, "name", desc.name);
                    // Same rule as getBillingToXML: the sendingMessage text is Base64 encoded with
                    // no padding and no line breaks.
                    if(desc.name.equalsIgnoreCase("sendingMessage")) {
                        xmlSerializer.text(new String(Base64.encode(desc.value.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP)));
                    } else {
                        xmlSerializer.text(desc.value);
                    }
                    xmlSerializer.endTag(ns, "description");
                }
            }
            
            // payment
            if (bill.payments != null) {
                for (String key : bill.payments.keySet()) {
                    addXmlPayment(bill.payments.get(key), xmlSerializer);
                }
            }

            // relation
            ArrayList<String> relProdIds = bill.relationProductIds;
            if (relProdIds != null) {
                for (String productId : relProdIds) {
                    xmlSerializer.startTag(ns, "relation");
                    xmlSerializer.attribute(ns, "type", "reference");
                    xmlSerializer.attribute(ns, "content", productId);
                    xmlSerializer.endTag(ns, "relation");
                }
            }

            // bell용 xml 만들기
            if (bill.bell != null) {
                addXmlBell(bill.bell, xmlSerializer);
            }

            if (bill.music != null) {
                addXmlMusic(bill.music, xmlSerializer);
            }

            // Count elements are written only for values of 0 and above.
            if (bill.shoppingCouponCount > -1) {
                addXmlShoppingCouponCount(bill.shoppingCouponCount, xmlSerializer);
            }

            if (bill.promotion != null) {
                addXmlPromotion(bill.promotion, xmlSerializer);
            }

			xmlSerializer.endTag(ns, "billing");
			xmlSerializer.endTag(ns, "profiles");
			xmlSerializer.endDocument();
		} catch (Exception e) {
			return writer.toString();
		}

		return writer.toString();
	}
	
	/**
	 * Writes a profiles root holding one userBook element per UserBook, each containing one
	 * bookClip element per Bookclip. Numeric clip fields go into attributes, and the free text and
	 * status fields go into child elements through serializerSetText. userbookList and each
	 * bookclipList must be non-null. Otherwise the exception's stack trace is printed and the
	 * partial text is returned.
	 */
	public static String toXmlBookclipSync(ArrayList<UserBook> userbookList) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		String ns = "";
		try {
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("UTF-8", null);
			xmlSerializer.startTag(ns, "profiles");
			xmlSerializer.attribute(ns, "xmlns", "http://www.tstore.co.kr/schema/profiles");
			
			for (UserBook book : userbookList) {
				xmlSerializer.startTag(ns, "userBook");
				// channelId is passed as is. The other attributes are converted with
				// String.valueOf. revisionNo is taken from lastRevision.
				xmlSerializer.attribute(ns, "channelId", book.channelId);
				xmlSerializer.attribute(ns, "chapter", String.valueOf(book.chapter));
				xmlSerializer.attribute(ns, "publishType", String.valueOf(book.publishType));
				xmlSerializer.attribute(ns, "contentType", String.valueOf(book.contentType));
				xmlSerializer.attribute(ns, "revisionNo", String.valueOf(book.lastRevision));
				
				for (Bookclip clip : book.bookclipList) {
					xmlSerializer.startTag(ns, "bookClip");
					xmlSerializer.attribute(ns, "type", String.valueOf(clip.type));
					xmlSerializer.attribute(ns, "page", String.valueOf(clip.page));
					xmlSerializer.attribute(ns, "frameIndex", String.valueOf(clip.frameIndex));
					xmlSerializer.attribute(ns, "fromPara", String.valueOf(clip.fromPara));
					xmlSerializer.attribute(ns, "fromCol", String.valueOf(clip.fromCol));
					xmlSerializer.attribute(ns, "toPara", String.valueOf(clip.toPara));
					xmlSerializer.attribute(ns, "toCol", String.valueOf(clip.toCol));
					
					xmlSerializer.startTag(ns, "memo");
					// If writing memo throws, an empty string is written in its place.
					serializerSetText(xmlSerializer, clip.memo, "");
					xmlSerializer.endTag(ns, "memo");
					
					xmlSerializer.startTag(ns, "bookContent");
					serializerSetText(xmlSerializer, clip.bookContent, "");
					xmlSerializer.endTag(ns, "bookContent");
					
					xmlSerializer.startTag(ns, "readStatus");
					// String.valueOf always yields a string, so the "1" default is used only when
					// text() itself throws.
					serializerSetText(xmlSerializer, String.valueOf(clip.readStatus), "1");
					xmlSerializer.endTag(ns, "readStatus");					
					
					xmlSerializer.startTag(ns, "isDeleted");
					// Each numeric child has its own fallback: "0" here and for realPage, "1" for
					// readStatus and color, and "" for modifyDate.
					serializerSetText(xmlSerializer, String.valueOf(clip.isDeleted), "0");
					xmlSerializer.endTag(ns, "isDeleted");										
					
					xmlSerializer.startTag(ns, "modifyDate");
					serializerSetText(xmlSerializer, String.valueOf(clip.modifyDate), "");
					xmlSerializer.endTag(ns, "modifyDate");
					
					xmlSerializer.startTag(ns, "realPage");
					serializerSetText(xmlSerializer, String.valueOf(clip.realPage), "0");
					xmlSerializer.endTag(ns, "realPage");
					
					xmlSerializer.startTag(ns, "color");
					serializerSetText(xmlSerializer, String.valueOf(clip.color), "1");
					xmlSerializer.endTag(ns, "color");
					
					xmlSerializer.startTag(ns, "contentXpath");
					serializerSetText(xmlSerializer, clip.contentXpath, "");
					xmlSerializer.endTag(ns, "contentXpath");
					
					xmlSerializer.endTag(ns, "bookClip");
				}
				
				xmlSerializer.endTag(ns, "userBook");
			}
			
			xmlSerializer.endTag(ns, "profiles");
			xmlSerializer.endDocument();
		} catch (Exception e) {
			e.printStackTrace();
			return writer.toString();
		}
		return writer.toString();
	}
	
	/**
	 * Tries to write text. On any exception it writes defaultText instead. The fallback call sits
	 * outside the try, so its own failure propagates to the caller's catch.
	 */
	private static void serializerSetText(XmlSerializer s, String text, String defaultText) throws IllegalArgumentException,
    IllegalStateException, IOException {
		try {
			s.text(text);
		} catch (Exception e) {
			s.text(defaultText);
		}
	}

	/**
	 * Writes one payment element. type and amount are always written, and couponId only when set.
	 * The type then picks the extra attributes. Types not listed below get nothing more, and so
	 * does a null type.
	 */
	private static void addXmlPayment(Payment payment, XmlSerializer xmlSerializer) throws Exception {
		String ns = "";

		xmlSerializer.startTag(ns, "payment");
		xmlSerializer.attribute(ns, "type", payment.type);
		xmlSerializer.attribute(ns, "amount", String.valueOf(payment.amount));
		if (payment.couponId != null) {
			xmlSerializer.attribute(ns, "couponId", payment.couponId);
		}
		if (payment.type != null) {
			// COUPON and SERIES each add only an identifier.
			if (payment.type.equals(COUPON)) {
				xmlSerializer.attribute(ns, "identifier", payment.identifier);
			} else if (payment.type.equals(SERIES)) {
				xmlSerializer.attribute(ns, "identifier", payment.identifier);
			} else if (payment.type.equals(MOBILE)) {
				// For MOBILE, socialNo, tradeKey and smsAuthNo are each written independently,
				// only when non-null.
				if (payment.socialNo != null) {
					xmlSerializer.attribute(ns, "socialNo", String.valueOf(payment.socialNo));
				}
				if (payment.tradeKey != null) {
					xmlSerializer.attribute(ns, "tradeKey", payment.tradeKey);
				}
				if (payment.smsAuthNo != null) {
					xmlSerializer.attribute(ns, "smsAuthNo", payment.smsAuthNo);
				}
			} else if (payment.type.equals(OKCASHBAG)) {
				// OKCASHBAG writes cardNo and password, and TMEMBERSHIP writes cardNo and
				// socialNo, both without null checks.
				xmlSerializer.attribute(ns, "cardNo", payment.cardNo);
				xmlSerializer.attribute(ns, "password", payment.password);
			} else if (payment.type.equals(TMEMBERSHIP)) {
				xmlSerializer.attribute(ns, "cardNo", payment.cardNo);
				xmlSerializer.attribute(ns, "socialNo", payment.socialNo);
			} else if (payment.type.equals(DOTORI)) {
				xmlSerializer.attribute(ns, "identifier", payment.identifier);
	      		// the last non-"list" description wins
	      		String description = null;
	    		ArrayList <Description> descriptions = payment.descriptions;
	    		// Descriptions with a null entry or a null type are skipped. For example, with
	    		// types [null, "text"=A, "list"=B, "text"=C], this loop keeps C, while the gift
	    		// card loop below keeps B.
	    		for(int i=0; i<descriptions.size(); i++) {
	    			Description desc = descriptions.get(i);
	    			if(desc != null && desc.type != null && !desc.type.equals("list")) {
	    				description = desc.value;
	    			}
	    		}
	    		// The description child comes after all payment attributes, as the serializer
	    		// requires. It has no name attribute and holds null when no description matched.
	    		xmlSerializer.startTag(ns, "description");
	    		xmlSerializer.text(description);					
	    		xmlSerializer.endTag(ns, "description");      		
			} else if (payment.type.equals(CULTURE_GIFTCARD)) {
				xmlSerializer.attribute(ns, "identifier", payment.identifier);
	      		// the last "list" description wins
	      		String giftCardlist = null;
	    		ArrayList <Description> descriptions = payment.descriptions;
	    		for(int i=0; i<descriptions.size(); i++) {
	    			Description desc = descriptions.get(i);
	    			if(desc != null && desc.type != null && desc.type.equals("list")) {
	    				giftCardlist = desc.value;
	    			}
	    		}
	    		xmlSerializer.startTag(ns, "description");
	    		// Unlike the DOTORI case, this description carries name="list". Its text stays
	    		// null when no list description exists.
	    		xmlSerializer.attribute(ns, "name", "list");
	    		xmlSerializer.text(giftCardlist);					
	    		xmlSerializer.endTag(ns, "description");
			} else if(payment.type.equals(FREEPASS_CARD)) {
				xmlSerializer.attribute(ns, "identifier", payment.identifier);
			}
		}

		xmlSerializer.endTag(ns, "payment");
	}

	/**
	 * Writes a bell element. Five attributes are always written, with name taken from the what
	 * field. A source child follows only when source is set, and its url and mediaType attributes
	 * are each optional.
	 */
	private static void addXmlBell(Bell b, XmlSerializer xmlSerializer) throws Exception {
		String ns = "";

		xmlSerializer.startTag(ns, "bell");
		xmlSerializer.attribute(ns, "name", b.what);
		xmlSerializer.attribute(ns, "quality", b.quality);
		xmlSerializer.attribute(ns, "type", b.type);
		xmlSerializer.attribute(ns, "rnPid", b.rnPid);
		xmlSerializer.attribute(ns, "rnIsuAmtAdd", b.rnIsuAmtAdd);
		if (b.source != null) {
			xmlSerializer.startTag(ns, "source");
			String url = b.source.url;
			if (url != null) {
				xmlSerializer.attribute(ns, "url", url);
			}
			String mediaType = b.source.mediaType;
			if (mediaType != null) {
				xmlSerializer.attribute(ns, "mediaType", mediaType);
			}
			xmlSerializer.endTag(ns, "source");
		}

		xmlSerializer.endTag(ns, "bell");
	}

	/**
	 * Writes a music element with its downloadId and at most one source child. The first non-null
	 * source among 128, 192 and 320 kbps wins. For example, if both 128 and 320 are set, only the
	 * 128 source and its size are written.
	 */
	private static void addXmlMusic(Music m, XmlSerializer xmlSerializer) throws Exception {
		String ns = "";

		xmlSerializer.startTag(ns, "music");
		xmlSerializer.attribute(ns, "downloadId", m.downloadId);
		if (m.src128Kbps != null) {
			xmlSerializer.startTag(ns, "source");
			xmlSerializer.attribute(ns, "type", "audio/mp3-128");
			xmlSerializer.attribute(ns, "size", String.valueOf(m.src128Kbps.size));
			xmlSerializer.endTag(ns, "source");
		} else if (m.src192Kbps != null) {
			xmlSerializer.startTag(ns, "source");
			xmlSerializer.attribute(ns, "type", "audio/mp3-192");
			xmlSerializer.attribute(ns, "size", String.valueOf(m.src192Kbps.size));
			xmlSerializer.endTag(ns, "source");
		} else if (m.src320Kbps != null) {
			xmlSerializer.startTag(ns, "source");
			xmlSerializer.attribute(ns, "type", "audio/mp3-320");
			xmlSerializer.attribute(ns, "size", String.valueOf(m.src320Kbps.size));
			xmlSerializer.endTag(ns, "source");
		}

		xmlSerializer.endTag(ns, "music");
	}
	
	/**
	 * Callers pass only values above -1, so the text is always written from them. A negative count
	 * here would produce an empty count element.
	 */
	private static void addXmlShoppingCouponCount(int count, XmlSerializer serializer) throws Exception {
		String ns = "";

		serializer.startTag(ns, "count");
		if (count > -1) {
		    serializer.text(Integer.toString(count));
		}

		serializer.endTag(ns, "count");
	}

	/**
	 * Writes a childless promotion element with name and identifier attributes.
	 */
	private static void addXmlPromotion(Promotion promotion, XmlSerializer serializer) throws Exception {
		String ns = "";

		serializer.startTag(ns, "promotion");
		serializer.attribute(ns, "name", promotion.name);
		serializer.attribute(ns, "identifier", promotion.identifier);

		serializer.endTag(ns, "promotion");
	}
	
	/**
	 * Parses a billing XML string. It advances through pull-parser events until a billing start
	 * tag appears, then hands the parser, positioned on that tag, to
	 * ElementXMLParser.parseBilling. It returns null when the document or a billing end tag is
	 * reached first, or when parsing throws an IOException or XmlPullParserException. strBilling
	 * must be non-null.
	 */
	public static Billing getBillingFromString(String strBilling) {
		try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			// The string is turned into bytes with the default charset and read back as UTF-8.
			parser.setInput(new ByteArrayInputStream(strBilling.getBytes()),"UTF-8");
			int event = parser.next();
			// getName returns null for non-tag events. That is why name is compared only after
			// START_TAG is confirmed, and why the end-tag check uses the null-safe
			// "billing".equals(name).
			String name = parser.getName();
			while(true) {
				if ((event == XmlPullParser.START_TAG)
						&& (name.equals(BILLING))) {
						return ElementXMLParser.parseBilling(parser);
				}
				
				if (event == XmlPullParser.END_DOCUMENT || 
						(event == XmlPullParser.END_TAG) && ("billing".equals(name))) {
					return null;
				}
				
				// Reads the name again after each step, because name describes only the current
				// event.
				event = parser.next();
				name = parser.getName();
			}
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
	}
}
