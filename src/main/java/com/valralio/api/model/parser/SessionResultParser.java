/*
 * Reads a session XML response into a SessionResult, handing the profiles and action start tags to
 * ElementXMLParser on the shared pull parser and deriving resultCode from the action identifier.
 * All other tags are skipped. Event reading stops at the profiles end tag or END_DOCUMENT, and
 * then the result code and any announcement on the action go to the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.SessionResult;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SessionResultParser extends StoreApiInputStreamParser {

	@Override
	public SessionResult parse(InputStream instream) throws MalformedResponseException, CommonBusinessLogicError {
		SessionResult sessionResult = new SessionResult();
		int eventType;
		String name;
		XmlPullParser parser = null;

    	try {
			parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(instream, "UTF-8");
            eventType = parser.next();
            name = parser.getName();

            root:
            while (true) {

                if (eventType == XmlPullParser.START_TAG) {

                    if (name != null) {

                        switch (name) {
                            case "profiles":

                                sessionResult.profiles = ElementXMLParser.parseProfiles(parser);

                                break;

                            case "action":

                                sessionResult.action = ElementXMLParser.parseActionProfile(parser);
                                // StringUtil.str2int is given 0 as the fallback when the action
                                // identifier is converted to resultCode.
                                sessionResult.resultCode = StringUtil.str2int(sessionResult.action.identifier, 0);

                                break;

                        }
                    }

                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break root;
                }

                // profiles 종료 태그에서 파싱을 마친다.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(name)) {
                    // Leaving at the profiles end tag means anything after it is never read from
                    // the stream.
                    break root;
                }

                eventType = parser.next();
                name = parser.getName();
			}

            // resultCode 체크
            checkCommonBizError(sessionResult.resultCode, (sessionResult.action != null && sessionResult.action.announcement != null ? sessionResult.action.announcement : null));


		} catch (XmlPullParserException | IOException e) {
			// Only XmlPullParserException and IOException are converted here; other exceptions
			// from the result-code check inside the try pass through unchanged.
			throw new MalformedResponseException(e.toString());
		}

		return sessionResult;
	}

}
