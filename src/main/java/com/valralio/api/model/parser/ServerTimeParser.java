/*
 * Reads a server-time XML response into a ServerTime using an XmlPullParser, handing the profiles,
 * action and date start tags to the matching ElementXMLParser methods on the shared parser. The
 * action identifier is converted into resultCode as the action is read. The event loop stops at
 * the profiles end tag or at END_DOCUMENT, and the result code plus any announcement on the action
 * is then passed to the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.ServerTime;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServerTimeParser extends StoreApiInputStreamParser {

    @Override
    public ServerTime parse(InputStream instream) throws MalformedResponseException, CommonBusinessLogicError {
        ServerTime serverTime = new ServerTime();

        int eventType;
        String name;
        XmlPullParser parser = null;

        try {
            parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(instream, "UTF-8");
            // next() is called once before the loop to leave START_DOCUMENT, and name is refreshed
            // with each event since getName() is null for non-tag events.
            eventType = parser.next();
            name = parser.getName();

            root:
            while (true) {

                if (eventType == XmlPullParser.START_TAG) {

                    if (name != null) {

                        switch (name) {

                            case "profiles":

                                serverTime.profiles = ElementXMLParser.parseProfiles(parser);

                                break;

                            case "action":

                                serverTime.action = ElementXMLParser.parseActionProfile(parser);
                                serverTime.resultCode = StringUtil.str2int(serverTime.action.identifier, 0);

                                break;

                            case "date":

                                // A second date tag would overwrite the first, as would any
                                // repeated single-value tag in this switch.
                                serverTime.date = ElementXMLParser.parseDate(parser);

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

                // Advancing happens after the end checks, so the profiles end tag is tested before
                // it is stepped over.
                eventType = parser.next();
                name = parser.getName();
            } // loop

            Announcement announcement = null;

            if (serverTime.action != null && serverTime.action.announcement != null) {
                announcement = serverTime.action.announcement;
            }

            // resultCode 체크
            checkCommonBizError(serverTime.resultCode, announcement);

        } catch (XmlPullParserException | IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        return serverTime;
    }
}
