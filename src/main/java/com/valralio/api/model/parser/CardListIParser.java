/*
 * Parses an XML store response into a CardListI by walking pull-parser events. The profiles,
 * action and cardList elements are each delegated to ElementXMLParser and stored in single fields,
 * so the last occurrence of each wins. The loop ends at the closing profiles tag or at the end of
 * the document. Then the action-derived result code and announcement are handed to
 * checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.CardListI;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CardListIParser extends StoreApiInputStreamParser {
    @Override
    public CardListI parse(InputStream is) throws MalformedResponseException, CommonBusinessLogicError {
        CardListI result = new CardListI();
        int eventType;

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            // The first next() leaves the start-of-document state so the loop starts on a real
            // event.
            eventType = parser.next();

            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // The null check is required because switching on a null tag name, as with text
                // events, throws.
                if (eventType == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            result.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            result.action = ElementXMLParser.parseActionProfile(parser);
                            // The result code is the action identifier read as an int, or 0 when
                            // str2int falls back.
                            result.resultCode = StringUtil.str2int(result.action.identifier, 0);
                            break;
                        case "cardList":
                            result.cardList = ElementXMLParser.parseCardList(parser);
                            break;
                    }
                }

                // The walk exits at the closing profiles tag without reading further.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagName))
                    break;

                eventType = parser.next();
                tagName = parser.getName();
            }

            // Runs after the loop so it sees the final code. Without an action, null is passed as
            // the announcement.
            checkCommonBizError(result.resultCode, result.action != null && result.action.announcement != null ? result.action.announcement : null);
        } catch (XmlPullParserException | IOException e) {
            // XmlPullParserException and IOException both surface as MalformedResponseException
            // with the original message text.
            throw new MalformedResponseException(e.toString());
        }

        return result;
    }
}
