/*
 * Turns a notice response, read from a stream as UTF-8 XML, into a Notice record. A pull loop
 * looks at each start tag and hands the profiles, action and announcement elements to
 * ElementXMLParser, storing each result on the one record. The action's identifier becomes the
 * numeric result code. Reading stops at the closing profiles tag or at the end of the document,
 * and then the inherited business-error check runs. XML and I/O failures are rethrown as
 * MalformedResponseException carrying the text of the original exception.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.Notice;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Name     : Notice 파서
 * Function : 공지 응답 XML 파서
 */

public class NoticeParser extends StoreApiInputStreamParser {

    @Override
    public Notice parse(InputStream in) throws MalformedResponseException, CommonBusinessLogicError {

        Notice record = new Notice();

        try {

            // Pull
            XmlPullParserFactory factory = ShopClientXmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(in, "UTF-8");

            int eventType;
            // The first event is read before the loop so that eventType and tag always describe
            // the current event when the loop test runs. getName gives null for non-tag events
            // such as text, which the tag != null guard below skips.
            eventType = pullParser.next();
            String tag = pullParser.getName();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag != null) {

                    switch (tag) {

                        case "profiles":
                            record.profiles = ElementXMLParser.parseProfiles(pullParser);
                            break;

                        case "action":
                            record.action = ElementXMLParser.parseActionProfile(pullParser);
                            record.resultCode = StringUtil.str2int(record.action.identifier, 0);
                            break;

                        // Each announcement element adds one entry in document order, so three
                        // announcement elements give a list of three.
                        case "announcement":
                            Announcement announcement = ElementXMLParser.parseAnnouncement(pullParser);
                            record.announcementList.add(announcement);
                            break;
                    }
                }

                // End
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag))
                    break;

                // eventType and tag are refreshed together so they stay a matching pair. The
                // profiles end-tag test above runs first, so a closed profiles element ends
                // parsing without reading any further.
                eventType = pullParser.next();
                tag = pullParser.getName();
            }

            // The check runs only after the loop, once the record is filled. It gets the result
            // code and passes the action's announcement only when both the action and its
            // announcement exist, otherwise null.
            checkCommonBizError(record.resultCode, (record.action != null && record.action.announcement != null) ? record.action.announcement : null);
        }
        catch (XmlPullParserException e) {
            throw new MalformedResponseException(e.toString());
        }
        catch (IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        return record;
    }
}
