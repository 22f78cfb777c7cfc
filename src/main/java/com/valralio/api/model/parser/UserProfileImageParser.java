/*
 * Reads an XML store response into a UserProfileImage by stepping through pull-parser events and
 * delegating each known start tag to ElementXMLParser. Profiles, the action block and a source
 * element are stored, and the action identifier is converted into the result code. Once the loop
 * stops, that code and the action's announcement, if any, are passed to checkCommonBizError before
 * the response is returned.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.UserProfileImage;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import com.skplanet.model.bean.store.Announcement;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserProfileImageParser extends StoreApiInputStreamParser {

    public UserProfileImageParser() {
    }

    @Override
    public UserProfileImage parse(InputStream data) throws MalformedResponseException,CommonBusinessLogicError {
        UserProfileImage response = new UserProfileImage();

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(data, "UTF-8");

            int type = parser.next();
            // tagName is refreshed after every next call so it always describes the current event;
            // it is null for text events.
            String tagName = parser.getName();

            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            response.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            response.action = ElementXMLParser.parseActionProfile(parser);
                            response.resultCode = StringUtil.str2int(response.action.identifier, 0);
                            break;
                        case "source":
                            // Only one source is kept: a second source start tag overwrites the
                            // first.
                            response.source = ElementXMLParser.parseSource(parser);
                            break;
                    }
                }
                // Reading ends at the first profiles end tag the loop sees, so content after it is
                // never parsed; otherwise the loop runs to END_DOCUMENT.
                if (type == XmlPullParser.END_TAG && "profiles".equals(tagName)) {
                    break;
                }
                type = parser.next();
                tagName = parser.getName();
            }

            // msg stays null when there is no action or the action has no announcement.
            Announcement msg = null;
            if (null != response.action) {
                if (null != response.action.announcement) {
                    msg = response.action.announcement;
                }
            }
            checkCommonBizError(response.resultCode, msg);

            return response;

        } catch (XmlPullParserException e) {

            throw new MalformedResponseException(e.toString());

        } catch (IOException e) {

            throw new MalformedResponseException(e.toString());
        }

    }
}
