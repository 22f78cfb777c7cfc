/*
 * Parses an XML store response describing brand shops into a BrandShop. Pull-parser events are
 * walked, and the profiles, action and layout start tags are routed to ElementXMLParser, with
 * layouts read by its brand-layout parser. Brand layouts are buffered locally and attached to the
 * result only when the closing profiles tag ends the walk. Afterwards the action's result code and
 * announcement go to checkCommonBizError, and parse or stream errors become
 * MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.BrandShop;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 브랜드 샵 목록의 데이터를 정제해주는 구현
 */
public class BrandShopParser extends StoreApiInputStreamParser {
    @Override
    public BrandShop parse(InputStream is) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
        BrandShop result = new BrandShop();
        int eventType;

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            // The first next() moves from the start-of-document state to the first event.
            eventType = parser.next();

            String tagName = parser.getName();
            // Brand layouts gather here in document order. If the document ends before a closing
            // profiles tag, none reach the result.
            ArrayList brandLayouts = new ArrayList<>();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Unnamed events such as text give a null tag name, which would make the String
                // switch throw.
                if (eventType == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            result.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            result.action = ElementXMLParser.parseActionProfile(parser);
                            // The action identifier is read as an int to become the result code,
                            // with 0 as the fallback.
                            result.resultCode = StringUtil.str2int(result.action.identifier, 0);
                            break;
                        case "layout":
                            // Each layout element is read with the brand-layout parser and
                            // appended, so several layouts are kept.
                            brandLayouts.add(ElementXMLParser.parseBrandLayout(parser));
                    }
                }

                // Attaching the buffered layouts and leaving happen together at the closing
                // profiles tag.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagName)) {
                    result.brandLayouts.addAll(brandLayouts);
                    break;
                }

                eventType = parser.next();
                tagName = parser.getName();
            }

            // This runs after the walk so it sees the final code. Without an action element, null
            // is passed as the announcement.
            checkCommonBizError(result.resultCode, result.action != null && result.action.announcement != null ? result.action.announcement : null);
        } catch (XmlPullParserException | IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        return result;
    }
}
