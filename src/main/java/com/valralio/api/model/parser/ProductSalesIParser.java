/*
 * Turns a store API XML response into a ProductSalesI by walking pull-parser events and handing
 * the profiles, action and product-sales-status start tags to ElementXMLParser helpers that read
 * from the same parser. The action also supplies the numeric result code. After the walk,
 * checkCommonBizError receives that code and the action's announcement and may throw
 * CommonBusinessLogicError, which passes out unchanged. XML and I/O failures are rethrown as
 * MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.ProductSalesI;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductSalesIParser extends StoreApiInputStreamParser {
	@Override
	public ProductSalesI parse(InputStream src) throws MalformedResponseException, CommonBusinessLogicError {
		ProductSalesI result = new ProductSalesI();
		XmlPullParser parser = null;
		String name;
		int parserEvent;

		try {
			parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(src, "UTF-8");
			parserEvent = parser.next();
			name = parser.getName();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				// Text and other nameless events give a null name and are skipped. If an element
				// repeats, the later parse overwrites the field.
				if (parserEvent == XmlPullParser.START_TAG && name != null) {
					switch (name) {
						case "profiles":
							result.profiles = ElementXMLParser.parseProfiles(parser);
							break;
						case "action":
							result.action = ElementXMLParser.parseActionProfile(parser);
							result.resultCode = StringUtil.str2int(result.action.identifier, 0); // FIXME magic number
							break;
						case "product-sales-status":
							result.productSalesStatus = ElementXMLParser.parseProductSalesStatus(parser);
							break;
					}

				}
				// If the loop itself meets the profiles end tag, the walk stops there and nothing
				// after it is read.
				if ((parserEvent == XmlPullParser.END_TAG) && "profiles".equals(name)) {
					break;
				}
				parserEvent = parser.next();
				name = parser.getName();
			}
			checkCommonBizError(result.resultCode, result.action == null ? null : result.action.announcement);
		} catch (XmlPullParserException | IOException e) {
			throw new MalformedResponseException(e.toString());
		}

		return result;
	}
}
