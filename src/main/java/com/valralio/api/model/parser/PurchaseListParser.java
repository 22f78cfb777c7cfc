/*
 * Builds a PurchaseList from a store API response. Only the XML parser type is read; any other
 * type returns an empty PurchaseList without touching the stream. The XML walk hands profiles,
 * action, product and purchase start tags to ElementXMLParser helpers on one shared pull parser,
 * using the inherited encoding. It then passes the result code and action announcement to
 * checkCommonBizError, which may throw CommonBusinessLogicError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.PurchaseList;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Product;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PurchaseListParser extends StoreApiInputStreamParser {

	@Override
	public PurchaseList parse(InputStream src) throws MalformedResponseException, CommonBusinessLogicError {
		switch (mParserType) {
			case XML:
				return getPurchaseListToXml(src);

			default:
				return new PurchaseList();
		}
	}

	private PurchaseList getPurchaseListToXml(InputStream src) throws MalformedResponseException,
			CommonBusinessLogicError {
		PurchaseList result = new PurchaseList();
		XmlPullParser parser;
		String name;
		int parserEvent;

		try {
			parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(src, mEncodingType);
			parserEvent = parser.next();
			name = parser.getName();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				if (parserEvent == XmlPullParser.START_TAG && name != null) {
					switch (name) {
						case "profiles":
							result.profiles = ElementXMLParser.parseProfiles(parser);
							break;
						case "action":
							result.action = ElementXMLParser.parseActionProfile(parser);
							result.resultCode = StringUtil.str2int(result.action.identifier, 0); // FIXME magic number
							break;
						case "product":
							Product apiProduct = ElementXMLParser.parseProduct(parser);
							// Products that carry a coupon are kept once per coupon identifier.
							// With two products whose coupon identifier is C1, the first is added
							// and the second is skipped. A coupon with a null or empty identifier
							// leaves the product out entirely. Products without a coupon are
							// always added.
							if (apiProduct.coupon != null) {
								String couponId = apiProduct.coupon.identifier;
								if (couponId != null && couponId.length()> 0) {
									boolean isExist = false;
									// Linear scan of the products gathered so far, passing over
									// null entries, entries without a coupon and empty
									// identifiers. The cost of each product element grows with the
									// size of the list.
									for (int i = 0, n = result.products.size(); i < n; i++) {
										if(result.products.get(i)!=null && result.products.get(i).coupon != null) {
											String mCouponId = result.products.get(i).coupon.identifier;
											if (mCouponId!= null && mCouponId.length()>0 && couponId.equals(mCouponId)) {
												isExist = true;
											}
										}
									}
									if(!isExist) {
										result.products.add(apiProduct);
									}
								}

							}else {
								result.products.add(apiProduct);
							}
							break;
						case "purchase":
							// A purchase element becomes a Product that holds only its purchase.
							// That same object goes into both products and purchases, so later
							// coupon scans see it too.
							Product product = new Product();
							product.purchase = ElementXMLParser.parsePurchase(parser);
							result.products.add(product);
							result.purchases.add(product);
							break;
					}
				}
				// The loop stops at the profiles end tag, so elements after it are not read.
				if ((parserEvent == XmlPullParser.END_TAG) && "profiles".equals(name)) {
					break;
				}
				parserEvent = parser.next();
				name = parser.getName();
			}
			checkCommonBizError(result.resultCode, result.action == null ? null : result.action.announcement);
		} catch (XmlPullParserException | IOException e) {
			// XML and I/O errors become MalformedResponseException. CommonBusinessLogicError
			// passes out unchanged.
			throw new MalformedResponseException(e.toString());
		}

		return result;
	}

}
