/*
 * Reads a UserBase from a store API XML stream. Profiles, action and user elements go to shared
 * element parsers in a single pull-parser pass that stops at </profiles>. The action identifier is
 * turned into the result code, and the inherited check may throw CommonBusinessLogicError before
 * the populated object is returned.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.UserBase;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserBaseParser extends StoreApiInputStreamParser {

	public UserBaseParser() {
	}
	
	@Override
	public UserBase parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {
		
		UserBase result = new UserBase();
		String tag;
		
		XmlPullParser xpp;
		try {
			xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			// The event and its tag name are read up front and refreshed together at the end of
			// every pass.
			int evtType = xpp.next();
			tag = xpp.getName();
			
			while(evtType != XmlPullParser.END_DOCUMENT) {

				if (evtType == XmlPullParser.START_TAG && tag != null) {
					
					switch (tag) {
						case "profiles":
							result.profiles = ElementXMLParser.parseProfiles(xpp);  
							break;
							
						case "action":
							result.action = ElementXMLParser.parseActionProfile(xpp);
							result.resultCode = StringUtil.str2int(result.action.identifier, 0);
							break;
							
						case "user":
							// A repeated user element overwrites the previous one.
							result.user = ElementXMLParser.parseUser(xpp);
							break;
					}
				}
				
				// Only </profiles> ends the loop early; other end tags fall through to the
				// advance.
				if(evtType == XmlPullParser.END_TAG) {
					if("profiles".equals(tag)) {
						break;
					}
				}
				
				evtType = xpp.next();
				tag = xpp.getName();
			}
			
			Announcement announcement = (result.action == null || result.action.announcement == null)? null : result.action.announcement;
			// Throws for any of the four codes the base class checks; any other code lets the
			// result return.
			checkCommonBizError(result.resultCode, announcement);
		} catch (XmlPullParserException e) {
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}
		
		return result;
	}
}
