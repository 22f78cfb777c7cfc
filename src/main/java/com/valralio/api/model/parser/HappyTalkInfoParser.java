/*
 * Reads a HappyTalk XML response into a HappyTalkInfo, taking profiles and action through
 * ElementXMLParser and the consultation key from the text of a description element. Scanning stops
 * at the closing profiles tag or at the end of the document. The action's identifier, stored as
 * the result code, and the action's announcement then go to the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.HappyTalkInfo;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HappyTalkInfoParser extends StoreApiInputStreamParser {

    @Override
    public HappyTalkInfo parse(InputStream inputStream) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
        HappyTalkInfo happyTalkInfo = new HappyTalkInfo();
        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, "UTF-8");

            // The first next() moves off the start-of-document event; tag_name is read again after
            // every step and is null for text events.
            int eventType = parser.next();
            String tag_name = parser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag_name != null) {
                    switch (tag_name) {
                        case "profiles":
                            happyTalkInfo.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            happyTalkInfo.action = ElementXMLParser.parseActionProfile(parser);
                            // The identifier string is converted by str2int with 0 as the default
                            // argument, and this value is what the final check receives.
                            happyTalkInfo.resultCode = StringUtil.str2int(happyTalkInfo.action.identifier, 0);
                            break;
                        case "description":
                            // nextText reads the element's text and leaves the parser on its end
                            // tag; if several description elements appear, the last one wins.
                            happyTalkInfo.consultKey = parser.nextText();
                            break;
                    }
                }

                // Breaking here means nothing after the closing profiles tag is read.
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

        checkCommonBizError(happyTalkInfo.resultCode, (happyTalkInfo.action != null && happyTalkInfo.action.announcement != null) ? happyTalkInfo.action.announcement : null);

        return happyTalkInfo;
    }
}
