/*
 * Turns an XML store response read from a stream into an AutoUpdateList. A pull parser walks the
 * events, and each recognised start tag is handed to the matching ElementXMLParser method, which
 * stores its parsed piece on one result object. The walk stops at the closing profiles tag or at
 * the end of the document. After that, the result code taken from the action element, with its
 * announcement, is passed to checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.AutoUpdateList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AutoUpdateListParser extends StoreApiInputStreamParser {
    @Override
    public AutoUpdateList parse(InputStream is) throws MalformedResponseException, CommonBusinessLogicError {
        AutoUpdateList result = new AutoUpdateList();
        int eventType;

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            // next() moves off the start-of-document state, so the first loop pass already sees a
            // real parse event.
            eventType = parser.next();

            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() returns null for unnamed events such as text, and a switch on a null
                // String throws, so the null check must come first.
                if (eventType == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            result.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "user":
                            result.user = ElementXMLParser.parseUser(parser);
                            break;
                        case "action":
                            result.action = ElementXMLParser.parseActionProfile(parser);
                            // The action identifier is read as an int and becomes the result code,
                            // with 0 given to str2int as the fallback. A later action element
                            // would overwrite both fields.
                            result.resultCode = StringUtil.str2int(result.action.identifier, 0);
                            break;
                        case "product":
                            // Products and components are appended, so repeated elements pile up
                            // in document order, while profiles, user and action keep only their
                            // last occurrence. Component elements go through the same product
                            // parser.
                            result.products.add(ElementXMLParser.parseProduct(parser));
                            break;
                        case "component":
                            result.component.add(ElementXMLParser.parseProduct(parser));
                            break;
                    }
                }

                // Breaking here, before next(), means nothing after the closing profiles tag is
                // read from the stream.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagName))
                    break;

                eventType = parser.next();
                tagName = parser.getName();
            }

            // Called only after the walk so it sees the final result code. Without an action
            // element, null is passed as the announcement.
            checkCommonBizError(result.resultCode, result.action != null && result.action.announcement != null ? result.action.announcement : null);
        } catch (XmlPullParserException | IOException e) {
            // XML syntax errors and stream errors both reach callers as MalformedResponseException
            // carrying the original exception's text.
            throw new MalformedResponseException(e.toString());
        }

        return result;
    }
}
