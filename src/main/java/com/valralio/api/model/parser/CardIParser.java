/*
 * Turns an XML store response about a card into a CardI. A pull-parser loop hands each profiles,
 * action and card start tag to ElementXMLParser and stores the parsed value in the matching single
 * field. A repeated element therefore overwrites the earlier one. Parsing stops at the closing
 * profiles tag or at the end of the document, and then the action's result code and announcement
 * are passed to checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.CardI;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 카드 정보의 데이터를 정제해주는 구현
 */
public class CardIParser extends StoreApiInputStreamParser {
    @Override
    public CardI parse(InputStream is) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
        CardI result = new CardI();
        int eventType;

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            // next() steps past the start-of-document state to the first event.
            eventType = parser.next();

            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() is null for text and other unnamed events, so that check keeps the
                // String switch from throwing.
                if (eventType == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            result.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            result.action = ElementXMLParser.parseActionProfile(parser);
                            // The action identifier is converted to the numeric result code, with
                            // 0 used as the fallback.
                            result.resultCode = StringUtil.str2int(result.action.identifier, 0);
                            break;
                        case "card":
                            result.card = ElementXMLParser.parseCard(parser);
                            break;
                    }
                }

                // Stopping before next() means content after the closing profiles tag is never
                // consumed.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagName))
                    break;

                eventType = parser.next();
                tagName = parser.getName();
            }

            // Called only once the walk is done. If no action element was seen, null is passed as
            // the announcement.
            checkCommonBizError(result.resultCode, result.action != null && result.action.announcement != null ? result.action.announcement : null);
        } catch (XmlPullParserException | IOException e) {
            // Stream and XML errors are both rethrown as MalformedResponseException carrying the
            // exception text.
            throw new MalformedResponseException(e.toString());
        }

        return result;
    }
}
