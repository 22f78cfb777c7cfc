/*
 * Builds an AnnouncementList from an XML store response, reading pull-parser events until the
 * document ends or the profiles element closes. Start tags for profiles, action and announcement
 * are delegated to ElementXMLParser helpers that consume from the shared parser. Each announcement
 * is added to announceList in document order. The action's identifier is converted to resultCode,
 * and that code plus the action's own announcement, if any, go to checkCommonBizError before the
 * bean is returned.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.AnnouncementList;

import com.skplanet.model.bean.store.Announcement;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnnouncementListParser extends StoreApiInputStreamParser {

    @Override
    public AnnouncementList parse(InputStream input) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
        AnnouncementList announceListBean = new AnnouncementList();
        try {
            XmlPullParser xmlParser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(input, "UTF-8");

            int eventType = xmlParser.next();
            // Event and name are read as a pair, here and at the end of the loop, so the switch
            // tests the tag of the current event.
            String elementName = xmlParser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Text and end-document events have a null name, which would make the string
                // switch throw.
                if (eventType == XmlPullParser.START_TAG && elementName != null) {
                    switch (elementName) {
                        case "profiles":
                            announceListBean.profiles = ElementXMLParser.parseProfiles(xmlParser);
                            break;

                        case "action":
                            announceListBean.action = ElementXMLParser.parseActionProfile(xmlParser);
                            // The identifier is read from the action just parsed; 0 is the
                            // fallback passed to str2int.
                            announceListBean.resultCode = StringUtil.str2int(announceListBean.action.identifier, 0);
                            break;

                        case "announcement":
                            announceListBean.announceList.add(ElementXMLParser.parseAnnouncement(xmlParser));
                            break;
                    }
                }

                if (eventType == XmlPullParser.END_TAG && "profiles".equals(elementName)) {
                    break;
                }

                eventType = xmlParser.next();
                elementName = xmlParser.getName();
            }


        } catch (XmlPullParserException | IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        // This announcement is separate from the list's entries: it comes only from the action and
        // is null when either the action or its announcement is absent.
        Announcement announce = null;
        if (announceListBean.action != null && announceListBean.action.announcement != null) {
            announce = announceListBean.action.announcement;
        }

        checkCommonBizError(announceListBean.resultCode, announce);
        return announceListBean;
    }

}
