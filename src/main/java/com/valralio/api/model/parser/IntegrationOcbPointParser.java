/*
 * Parses an OCB point XML response into an IntegrationOcbPoint, reading profiles and action
 * through ElementXMLParser. When an ocb element appears after profiles has been set, the parser
 * and the partly filled bean are handed to parseIntegrationOcb, and its return value is returned
 * at once. No result-code check runs here; resultCode is only stored for the caller.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.IntegrationOcbPoint;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IntegrationOcbPointParser extends StoreApiInputStreamParser{
	
	@Override
	public IntegrationOcbPoint parse(InputStream inputStream) throws MalformedResponseException {
		
		IntegrationOcbPoint integrationOcbPoint = new IntegrationOcbPoint();
		try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(inputStream, "UTF-8");

			int eventType = parser.next();
			String tag_name = parser.getName();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG && tag_name != null) {
					switch (tag_name) {
					case "profiles":
						integrationOcbPoint.profiles = ElementXMLParser.parseProfiles(parser);
						break;
					case "action":
						integrationOcbPoint.action = ElementXMLParser.parseActionProfile(parser);
						integrationOcbPoint.resultCode = StringUtil.str2int(integrationOcbPoint.action.identifier, 0);
						break;
					case "ocb":
						// An ocb element that arrives before profiles has been set is skipped, and
						// scanning continues.
						if(integrationOcbPoint.profiles == null){
							break;
						}else{
							// Returning from inside the loop skips the closing-profiles check and
							// any later elements.
							return ElementXMLParser.parseIntegrationOcb(parser, integrationOcbPoint);
						}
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
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}
		
		// This line is reached when no qualifying ocb element appeared, so the bean carries only
		// profiles, action and resultCode.
		return integrationOcbPoint;

	}

}
