/*
 * Parses a member certification XML response into a MemberCertiTStore, sending the profiles,
 * action and cert elements to ElementXMLParser helpers. Parsing stops at the closing profiles tag
 * or at the end of the document. Then resultCode, taken from the action identifier, and the
 * action's announcement go to the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.MemberCertiTStore;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MemberCertiTStoreParser extends StoreApiInputStreamParser {

	@Override
	public MemberCertiTStore parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {

		MemberCertiTStore mbrcTStore = new MemberCertiTStore();
		try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(inputStream, "UTF-8");

			int eventType = parser.next();
			String tag_name = parser.getName();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {

				// Text events have a null tag_name and are skipped; end tags other than the
				// closing profiles tag are also passed over.
				if (eventType == XmlPullParser.START_TAG && tag_name != null) {
					switch (tag_name) {
					case "profiles":
						mbrcTStore.profiles = ElementXMLParser.parseProfiles(parser);
						break;
					case "action":
						mbrcTStore.action = ElementXMLParser.parseActionProfile(parser);
						mbrcTStore.resultCode = StringUtil.str2int(mbrcTStore.action.identifier, 0);
						break;
					case "cert":
						// The cert element is handed to parCert; a repeated cert element
						// overwrites the earlier value.
						mbrcTStore.cert = ElementXMLParser.parCert(parser);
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
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}

		// A missing action leaves resultCode at its initial value and passes null as the
		// announcement.
		checkCommonBizError(mbrcTStore.resultCode, (mbrcTStore.action != null && mbrcTStore.action.announcement != null) ? mbrcTStore.action.announcement : null);
		return mbrcTStore;
	}
	
	
	
}
