/*
 * Parses a Melon MP3 info XML response into a MelonMp3Info, passing the profiles, action and
 * product elements to ElementXMLParser as their start tags arrive. The loop stops at the closing
 * profiles tag or at the end of the document. The action's identifier becomes resultCode and is
 * checked, together with the action's announcement, by the inherited checkCommonBizError before
 * the bean is returned.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.MelonMp3Info;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MelonMp3InfoParser extends StoreApiInputStreamParser {

    @Override
    public MelonMp3Info parse(InputStream inputStream) throws MalformedResponseException, ServerError, CommonBusinessLogicError {

        MelonMp3Info melonMp3Info = new MelonMp3Info();
        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, "UTF-8");

            // The first next() leaves the start-of-document event; tag_name is read again after
            // every step and is null for text events, which the guard below skips.
            int eventType = parser.next();
            String tag_name = parser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag_name != null) {
                    // There is no default branch, so unlisted tags are ignored and scanning moves
                    // on to the next event.
                    switch (tag_name) {
                        case "profiles":
                            melonMp3Info.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            melonMp3Info.action = ElementXMLParser.parseActionProfile(parser);
                            melonMp3Info.resultCode = StringUtil.str2int(melonMp3Info.action.identifier, 0);
                            break;
                        case "product":
                            // Only one product is kept; a later product element replaces an
                            // earlier one.
                            melonMp3Info.product = ElementXMLParser.parseProduct(parser);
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
            // XML errors and I/O errors both become MalformedResponseException, carrying the text
            // of the cause.
            throw new MalformedResponseException(e.toString());
        } catch (IOException e) {
            throw new MalformedResponseException(e.toString());
        }


        checkCommonBizError(melonMp3Info.resultCode, (melonMp3Info.action != null && melonMp3Info.action.announcement != null) ? melonMp3Info.action.announcement : null);
        return melonMp3Info;

    }


}
