/*
 * Builds a UrlListInfo from a store API XML stream. One pull-parser pass reads profiles, action,
 * layout and any number of urlList elements. The URL lists are gathered in a local list and copied
 * into the result only when </profiles> closes the scan. The inherited common-error check then
 * runs on the action's result code.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.UrlListInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UrlListInfoParser extends StoreApiInputStreamParser {

	public UrlListInfoParser() {
	}

	@Override
	public UrlListInfo parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {
		
		UrlListInfo result = new UrlListInfo();
		String tag;
		
		XmlPullParser xpp;
		try {
			xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			int evtType = xpp.next();
			tag = xpp.getName();
			
			// A raw list filled in document order. It stays local, so a document lacking
			// </profiles> leaves result.urlLists unchanged.
			List urlLists = new ArrayList();
			
			while(evtType != XmlPullParser.END_DOCUMENT) {
				
				if (evtType == XmlPullParser.START_TAG && tag != null) {
					switch (tag) {
					case "profiles":
						result.profiles = ElementXMLParser.parseProfiles(xpp);  
						break;
						
					case "action":
						result.action = ElementXMLParser.parseActionProfile(xpp);
						// str2int is given 0 as its fallback for the action identifier.
						result.resultCode = StringUtil.str2int(result.action.identifier, 0);
						break;
						
					case "urlList":
						urlLists.add(ElementXMLParser.parseUrlList(xpp));
						break;
					case "layout":
						result.layout = ElementXMLParser.parseLayout(xpp);
						break;
					}
				}
				
				if(evtType == XmlPullParser.END_TAG) {
					if("profiles".equals(tag)) {
						// The copy and the stop happen together, so URL lists after </profiles>
						// are never read.
						result.urlLists.addAll(urlLists);
						break;
					}
				}
				
				evtType = xpp.next();
				tag = xpp.getName();
			}
			
			// Guarded so that a response without an action, or without an announcement, passes
			// null instead of failing here.
			Announcement announcement =  (result.action == null || result.action.announcement == null)? null : result.action.announcement;
			checkCommonBizError(result.resultCode, announcement);
		} catch (XmlPullParserException e) {
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}
		
		return result;
	}
}
