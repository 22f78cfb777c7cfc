/*
 * Parses a member join XML response into a MemberJoin, passing the profiles, action and user
 * elements to ElementXMLParser helpers as their start tags appear. After the closing profiles tag
 * or the end of the document, the action identifier stored in resultCode and the action's
 * announcement are given to the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.MemberJoin;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MemberJoinParser extends StoreApiInputStreamParser{

	@Override
	public MemberJoin parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {
		
		MemberJoin memberJoin = new MemberJoin();
		
		try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(inputStream, "UTF-8");

			int eventType = parser.next();
			String tag_name = parser.getName();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG && tag_name != null) {
					switch (tag_name) {
					case "profiles":
						memberJoin.profiles = ElementXMLParser.parseProfiles(parser);
						break;
					case "action":
						memberJoin.action = ElementXMLParser.parseActionProfile(parser);
						// The identifier string becomes the result code through str2int, with 0
						// given as its default argument.
						memberJoin.resultCode = StringUtil.str2int(memberJoin.action.identifier, 0);
						break;
					case "user":						
						// The parsed user goes into the user field; a later user element replaces
						// it.
						memberJoin.user = ElementXMLParser.parseUser(parser);
						break;
					default:
						break;
					}
				}

				if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag_name)) {
					break;
				}

				eventType = parser.next();
				tag_name = parser.getName();
			}
		} catch (XmlPullParserException e) {
			// Pull-parser errors and I/O errors are both rethrown as MalformedResponseException
			// using the text of the cause.
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}

		checkCommonBizError(memberJoin.resultCode, (memberJoin.action != null && memberJoin.action.announcement != null) ? memberJoin.action.announcement : null);
		return memberJoin;
	}

}
