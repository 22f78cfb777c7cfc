/*
 * Builds an ArtistDetail bean from an XML store response, stepping through pull-parser events
 * until the document ends or profiles closes. Profiles, action and contributor elements are read
 * by ElementXMLParser helpers on the same parser, and the action identifier becomes resultCode.
 * That code and the action's announcement then go to checkCommonBizError. Unlike some sibling
 * parsers, this parse does not declare ServerError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.ArtistDetail;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import com.skplanet.model.bean.store.Announcement;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArtistDetailParser extends StoreApiInputStreamParser {

    @Override
    public ArtistDetail parse(InputStream input) throws MalformedResponseException, CommonBusinessLogicError {
        ArtistDetail artistDetailBean = new ArtistDetail();
        try {
            XmlPullParser xmlParser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(input, "UTF-8");

            int eventType = xmlParser.next();
            // The first next() skips START_DOCUMENT; event and name are then refreshed together at
            // the bottom of the loop.
            String elementName = xmlParser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Requiring a name stops null-named text events from reaching the string switch,
                // which would throw.
                if (eventType == XmlPullParser.START_TAG && elementName != null) {
                    switch (elementName) {
                        case "profiles":
                            artistDetailBean.profiles = ElementXMLParser.parseProfiles(xmlParser);
                            break;

                        case "action":
                            artistDetailBean.action = ElementXMLParser.parseActionProfile(xmlParser);
                            artistDetailBean.resultCode = StringUtil.str2int(artistDetailBean.action.identifier, 0);
                            break;

                        case "contributor":
                            // Each contributor element overwrites the previous one, so only the
                            // final one is kept.
                            artistDetailBean.contributor = ElementXMLParser.parseContributor(xmlParser);
                            break;
                    }
                }

                // Content after the closing profiles tag is never parsed.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(elementName)) {
                    break;
                }

                eventType = xmlParser.next();
                elementName = xmlParser.getName();
            }


        } catch (XmlPullParserException | IOException e) {
            // A parse error drops the partly filled bean.
            throw new MalformedResponseException(e.toString());
        }

        Announcement announce = null;
        if (artistDetailBean.action != null && artistDetailBean.action.announcement != null) {
            announce = artistDetailBean.action.announcement;
        }
        checkCommonBizError(artistDetailBean.resultCode, announce);

        return artistDetailBean;
    }

}
