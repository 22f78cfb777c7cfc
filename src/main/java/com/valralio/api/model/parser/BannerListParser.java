/*
 * Parses an XML store response into a BannerList by walking pull-parser events and passing the
 * profiles, action and layout start tags to ElementXMLParser. Each layout is appended to the
 * result's layout list in document order, while a repeated profiles or action element replaces the
 * earlier one. Reading ends at the closing profiles tag or at the end of the document. Then the
 * action's result code and announcement go to checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.BannerList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BannerListParser extends StoreApiInputStreamParser {
    @Override
    public BannerList parse(InputStream is) throws MalformedResponseException, CommonBusinessLogicError {
        BannerList result = new BannerList();
        int eventType;

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            eventType = parser.next();

            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // The null check guards the String switch, since unnamed events such as text have
                // no tag name.
                if (eventType == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            result.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            result.action = ElementXMLParser.parseActionProfile(parser);
                            // The result code is the action identifier parsed as an int, with 0 as
                            // the str2int fallback.
                            result.resultCode = StringUtil.str2int(result.action.identifier, 0);
                            break;
                        case "layout":
                            result.layouts.add(ElementXMLParser.parseLayout(parser));
                    }
                }

                // The loop leaves before advancing, so no event past the closing profiles tag is
                // consumed.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagName))
                    break;

                eventType = parser.next();
                tagName = parser.getName();
            }

            // This runs after the loop so it sees the final code. If no action was parsed, null is
            // passed as the announcement.
            checkCommonBizError(result.resultCode, result.action != null && result.action.announcement != null ? result.action.announcement : null);
        } catch (XmlPullParserException | IOException e) {
            // Both parser and I/O exceptions are rethrown as MalformedResponseException built from
            // the exception's text.
            throw new MalformedResponseException(e.toString());
        }

        return result;
    }
}
