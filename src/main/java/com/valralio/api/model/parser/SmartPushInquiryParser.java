/*
 * Reads a smart-push inquiry XML response into a SmartPushInquiry, stepping through pull-parser
 * events and handing the profiles, action and pushMessage start tags to ElementXMLParser on the
 * shared parser. Each tag sets one field, with action also supplying resultCode from its
 * identifier. The loop ends at the profiles end tag or END_DOCUMENT, after which the result code
 * and the action's announcement, when present, go to the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.SmartPushInquiry;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SmartPushInquiryParser extends StoreApiInputStreamParser {

	@Override
	public SmartPushInquiry parse(InputStream instream) throws MalformedResponseException, CommonBusinessLogicError {
        SmartPushInquiry smartPushInquiry = new SmartPushInquiry();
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

                    // Non-tag events such as text have a null name and are passed over here.
                    if (name != null) {

                        switch (name) {
                            case "profiles":

                                smartPushInquiry.profiles = ElementXMLParser.parseProfiles(parser);

                                break;

                            case "action":

                                smartPushInquiry.action = ElementXMLParser.parseActionProfile(parser);
                                // The identifier is turned into resultCode by StringUtil.str2int,
                                // with 0 as the fallback argument.
                                smartPushInquiry.resultCode = StringUtil.str2int(smartPushInquiry.action.identifier, 0);

                                break;

                            case "pushMessage":

                                // Only one push message is kept; a later pushMessage tag replaces
                                // an earlier one.
                                smartPushInquiry.pushMessage = ElementXMLParser.parsePushMessage(parser);

                                break;
                        }
                    }

                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break root;
                }

                // profiles 종료 태그에서 파싱을 마친다.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(name)) {
                    break root;
                }

                eventType = parser.next();
                name = parser.getName();
            } // loop

            Announcement announcement = null;

            if (smartPushInquiry.action != null && smartPushInquiry.action.announcement != null) {
                announcement = smartPushInquiry.action.announcement;
            }

            // resultCode 체크
            checkCommonBizError(smartPushInquiry.resultCode, announcement);

        } catch (XmlPullParserException | IOException e) {
            // The XML or I/O error is reported through MalformedResponseException with its
            // toString() text.
            throw new MalformedResponseException(e.toString());

        }


		
		return smartPushInquiry;
	}

}
