/*
 * Fills a PromotionEventDetail from a store API XML response in one pull-parser loop. The loop
 * passes the profiles, action and promotionV3 start tags to ElementXMLParser helpers that read
 * from the shared parser, and the action identifier becomes the integer result code. Once the loop
 * ends, checkCommonBizError gets that code and the action announcement and may throw
 * CommonBusinessLogicError. Parser and stream errors surface as MalformedResponseException built
 * from the exception's toString.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.PromotionEventDetail;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PromotionEventDetailParser extends StoreApiInputStreamParser {

	@Override
	public PromotionEventDetail parse(InputStream src) throws MalformedResponseException, CommonBusinessLogicError {
		PromotionEventDetail result = new PromotionEventDetail();
		XmlPullParser parser = null;
		String name;
		int parserEvent;

		try {
			parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(src, "UTF-8");
			parserEvent = parser.next();
			name = parser.getName();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				// A null name means a text or other nameless event, so no helper runs. A second
				// promotionV3 element replaces the first.
				if (parserEvent == XmlPullParser.START_TAG && name != null) {
					switch (name) {
						case "profiles":
							result.profiles = ElementXMLParser.parseProfiles(parser);
							break;
						case "action":
							result.action = ElementXMLParser.parseActionProfile(parser);
							result.resultCode = StringUtil.str2int(result.action.identifier, 0); // FIXME magic number
							break;
						case "promotionV3":
							result.promotionV3 = ElementXMLParser.parsePromotionV3(parser);
							break;

					}
				}

				// Meeting the profiles end tag in this loop ends reading early, before
				// END_DOCUMENT.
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
