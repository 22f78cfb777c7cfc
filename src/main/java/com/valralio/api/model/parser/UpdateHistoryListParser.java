/*
 * Fills an UpdateHistoryList from a store API XML stream. Profiles, action and a single history
 * element go through shared element parsers in one pull-parser pass that ends at </profiles>. The
 * action identifier becomes the result code, which the inherited check may turn into
 * CommonBusinessLogicError before the result is returned.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.UpdateHistoryList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateHistoryListParser extends StoreApiInputStreamParser {
	
	public UpdateHistoryListParser() {
	}

	@Override
	public UpdateHistoryList parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {
		
		UpdateHistoryList result = new UpdateHistoryList();
		String tag;
		
		XmlPullParser xpp;
		try {
			xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			// Priming read: the loop body expects evtType and tag to describe the current event.
			int evtType = xpp.next();
			tag = xpp.getName();

			while(evtType != XmlPullParser.END_DOCUMENT) {
				
				// getName is null for text events, and a switch on a null String throws, so the
				// null test guards the switch.
				if (evtType == XmlPullParser.START_TAG && tag != null) {
					
					switch (tag) {					
						case "profiles":
							result.profiles = ElementXMLParser.parseProfiles(xpp);  
							break;
							
						case "action":
							result.action = ElementXMLParser.parseActionProfile(xpp);
							result.resultCode = StringUtil.str2int(result.action.identifier, 0);
							break;
							
						case "history":
							// Only one history is kept; a second element would replace the first.
							result.history = ElementXMLParser.parseHistory(xpp);
							break;
					}
				}
				
				if(evtType == XmlPullParser.END_TAG) {
					if("profiles".equals(tag)) {
						break;
					}
				}
				
				evtType = xpp.next();
				tag = xpp.getName();
			}

			Announcement announcement =  (result.action == null || result.action.announcement == null)? null : result.action.announcement;
			checkCommonBizError(result.resultCode, announcement);
		} catch (XmlPullParserException e) {
			// Both parser and stream failures are reported as a malformed response.
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}
		
		return result;
	}
}
