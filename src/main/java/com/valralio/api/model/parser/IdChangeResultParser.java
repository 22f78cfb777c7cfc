/*
 * Parses an ID-change XML response into an IdChangeResult, passing the profiles, action and user
 * elements to ElementXMLParser helpers as their start tags appear. Scanning ends at the closing
 * profiles tag or at the end of the document. The action identifier, stored as resultCode, and the
 * action's announcement are then handed to the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.IdChangeResult;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IdChangeResultParser extends StoreApiInputStreamParser{

	@Override
	public IdChangeResult parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {

		IdChangeResult idChangeResult = new IdChangeResult();
		try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(inputStream, "UTF-8");

			int eventType = parser.next();
			String tag_name = parser.getName();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {

				// tag_name is null for text events, so those events are skipped here.
				if (eventType == XmlPullParser.START_TAG && tag_name != null) {
					switch (tag_name) {
					case "profiles":
						idChangeResult.profiles = ElementXMLParser.parseProfiles(parser);
						break;
					case "action":
						idChangeResult.action = ElementXMLParser.parseActionProfile(parser);
						idChangeResult.resultCode = StringUtil.str2int(idChangeResult.action.identifier, 0);
						break;
					case "user":
						// The user element fills the member field; a repeated user element
						// overwrites the earlier value.
						idChangeResult.member = ElementXMLParser.parseUser(parser);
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
			// XML failures and I/O failures both surface as MalformedResponseException, which
			// carries the text of the original exception.
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}

		// This line runs only when the loop ends without an exception; a missing action sends null
		// as the announcement.
		checkCommonBizError(idChangeResult.resultCode, (idChangeResult.action != null && idChangeResult.action.announcement != null) ? idChangeResult.action.announcement : null);

		return idChangeResult;
	}

}
