/*
 * Parses an XML store response into a BookshelfI by walking pull-parser events and letting
 * ElementXMLParser read the profiles, action and bookshelf elements into fields of one result
 * object. Each of these fields holds a single value, so a repeated element replaces the earlier
 * one. The walk ends at the closing profiles tag or at the end of the document. The result code
 * from the action element and its announcement are then passed to checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.BookshelfI;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 책장 정보의 데이터를 정제해주는 구현
 */
public class BookshelfIParser extends StoreApiInputStreamParser {
    @Override
    public BookshelfI parse(InputStream is) throws MalformedResponseException, CommonBusinessLogicError {
        BookshelfI result = new BookshelfI();
        int eventType;

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();

            parser.setInput(is, "UTF-8");
            // next() advances past the start-of-document state to the first parse event.
            eventType = parser.next();

            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // A null tag name, as for text events, is excluded because a String switch on null
                // throws.
                if (eventType == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            result.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            result.action = ElementXMLParser.parseActionProfile(parser);
                            // The action identifier, parsed as an int with 0 as fallback, becomes
                            // the result code.
                            result.resultCode = StringUtil.str2int(result.action.identifier, 0);
                            break;
                        case "bookshelf":
                            result.bookshelf = ElementXMLParser.parseBookshelf(parser);
                            break;
                    }
                }

                // Breaking before next() leaves anything after the closing profiles tag unread.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagName))
                    break;

                eventType = parser.next();
                tagName = parser.getName();
            }

            // If no action was parsed, null is passed as the announcement.
            checkCommonBizError(result.resultCode, result.action != null && result.action.announcement != null ? result.action.announcement : null);
        } catch (XmlPullParserException | IOException e) {
            // XML and I/O errors are rethrown as MalformedResponseException with the original
            // text.
            throw new MalformedResponseException(e.toString());
        }

        return result;
    }

}
