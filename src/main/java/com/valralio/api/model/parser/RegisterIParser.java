/*
 * Parses a store API XML response into a RegisterI. Profiles, the action with its numeric result
 * code, price and gift card go into single fields, and each description element is parsed into a
 * local list. All handling runs in one pull-parser loop that passes start tags to ElementXMLParser
 * helpers on the shared parser. Afterwards checkCommonBizError gets the result code and
 * announcement and may throw CommonBusinessLogicError. XML and I/O errors become
 * MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.RegisterI;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RegisterIParser extends StoreApiInputStreamParser {
	@Override
	public RegisterI parse(InputStream src) throws MalformedResponseException, CommonBusinessLogicError {
		RegisterI result = new RegisterI();
		XmlPullParser parser = null;
		String name;
		int parserEvent;

		try {
			parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(src, "UTF-8");
			parserEvent = parser.next();
			name = parser.getName();

			// Descriptions wait here and are copied to the result only when the loop sees the
			// profiles end tag. A document that ends without that tag leaves result.descriptions
			// as it was.
			ArrayList descriptions = new ArrayList<>();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				// Nameless events are skipped. Repeated price, giftCard, profiles or action
				// elements overwrite earlier ones, while descriptions accumulate in order.
				if (parserEvent == XmlPullParser.START_TAG && name != null) {
					switch (name) {
						case "profiles":
							result.profiles = ElementXMLParser.parseProfiles(parser);
							break;
						case "action":
							result.action = ElementXMLParser.parseActionProfile(parser);
							result.resultCode = StringUtil.str2int(result.action.identifier, 0); // FIXME magic number
							break;
						case "price":
							result.price = ElementXMLParser.parsePrice(parser);
							break;
						case "giftCard":
							result.giftCard = ElementXMLParser.parseGiftCard(parser);
							break;
						case "description":
							descriptions.add(ElementXMLParser.parseDescription(parser));
							break;
					}
				}
				if ((parserEvent == XmlPullParser.END_TAG) && "profiles".equals(name)) {
					result.descriptions.addAll(descriptions);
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
