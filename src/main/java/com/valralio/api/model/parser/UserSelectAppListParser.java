/*
 * Parses an XML store response into a UserSelectAppList, walking pull-parser events and handing
 * profiles, action and each product start tag to ElementXMLParser. The action identifier, read as
 * an integer with 0 passed as the default, becomes the result code checked at the end together
 * with any announcement.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.UserSelectAppList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserSelectAppListParser extends StoreApiInputStreamParser {

	public UserSelectAppListParser() {
		super();
	}

	@Override
	public UserSelectAppList parse(InputStream data) throws MalformedResponseException, CommonBusinessLogicError {
		UserSelectAppList response = new UserSelectAppList();
		try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(data, "UTF-8");
			int type = parser.next();
			String tagName = parser.getName();
			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG && tagName != null) {
					switch (tagName) {
						case "profiles":
							response.profiles = ElementXMLParser.parseProfiles(parser);
							break;
						case "action":
							response.action = ElementXMLParser.parseActionProfile(parser);
							response.resultCode = StringUtil.str2int(response.action.identifier, 0);
							break;
						case "product":
							// Every product start tag adds one product; a response with no product
							// elements leaves products as it was when the response was created.
							response.products.add(ElementXMLParser.parseProduct(parser));
							break;
					}
				}
				if (type == XmlPullParser.END_TAG && "profiles".equals(tagName)) {
					break;
				}
				type = parser.next();
				tagName = parser.getName();
			}
			// The conditional passes the announcement only when both the action and its
			// announcement are present, and null otherwise.
			checkCommonBizError(response.resultCode, (null != response.action && null != response.action.announcement) ? response.action.announcement : null);
			return response;

		} catch (XmlPullParserException e) {

			// Both XML and IO failures are reported as MalformedResponseException carrying the
			// original exception's text.
			throw new MalformedResponseException(e.toString());

		} catch (IOException e) {

			throw new MalformedResponseException(e.toString());
		}
	}
}
