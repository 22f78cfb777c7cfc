/*
 * Turns an XML store response stream into a UserBookList by walking pull-parser events and handing
 * each recognised start tag to ElementXMLParser. Profiles, the action block and every userBook
 * element are stored, and the action's identifier becomes the result code. After the walk, that
 * code and any announcement go to checkCommonBizError, and XML or IO failures surface as
 * MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.UserBookList;

import com.skplanet.model.bean.store.Announcement;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserBookListParser extends StoreApiInputStreamParser {

	public UserBookListParser() {
		super();
	}

	@Override
	public UserBookList parse(InputStream data) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
		UserBookList response = new UserBookList();
		try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(data, "UTF-8");
			int type = parser.next();
			// getName is null for text and other non-tag events, which is why the tag test below
			// checks for null before switching on it.
			String tagName = parser.getName();
			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG && tagName != null) {
					switch (tagName) {
						case "profiles":
							response.profiles = ElementXMLParser.parseProfiles(parser);
							break;
						case "action":
							response.action = ElementXMLParser.parseActionProfile(parser);
							// The identifier is parsed with 0 passed as the default; if no action
							// tag appears, the code keeps the value the response object starts
							// with.
							response.resultCode = StringUtil.str2int(response.action.identifier, 0);
							break;
						case "userBook":
							// Each userBook start tag appends one entry, so repeated elements keep
							// their document order.
							response.userBookList.add(ElementXMLParser.parseUserBook(parser));
							break;
					}
				}
				if (type == XmlPullParser.END_TAG && "profiles".equals(tagName)) {
					break;
				}
				type = parser.next();
				tagName = parser.getName();
			}
			Announcement msg = null;
			if (null != response.action) {
				if (null != response.action.announcement) {
					msg = response.action.announcement;
				}
			}
			checkCommonBizError(response.resultCode, msg);
			return response;

		} catch (XmlPullParserException e) {

			throw new MalformedResponseException(e.toString());

		} catch (IOException e) {

			throw new MalformedResponseException(e.toString());
		}
	}
}
