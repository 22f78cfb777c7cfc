/*
 * Builds a PreferListInfo from a UTF-8 XML response stream. The pull loop fills profiles, action
 * and layout from their start tags, and collects each preferred element into a local list. That
 * list is appended to record.preFerreds in one step when the closing profiles tag is reached, and
 * the loop then stops. Afterwards, the result code taken from the action identifier and the
 * action's announcement go to the inherited business-error check. Pull-parser and I/O exceptions
 * are turned into MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.PreFerred;
import com.cysanix.tstore.v4.bean.PreferListInfo;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Name     : PreferInfo 파서
 * Function : PreferInfo 응답 XML 파서
 */

public class PreferListInfoParser extends StoreApiInputStreamParser {

    @Override
    public PreferListInfo parse(InputStream in) throws MalformedResponseException, CommonBusinessLogicError {

        PreferListInfo record = new PreferListInfo();

        try {

            // Pull
            XmlPullParserFactory factory = ShopClientXmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(in, "UTF-8");

            int eventType;
            eventType = pullParser.next();
            String tag = pullParser.getName();

            // temp 임시로 데이터를 담아둔다.
            List<PreFerred> tempPreFerredList = new ArrayList<PreFerred>();

            // The loop walks events until the end of the document, but it normally leaves earlier
            // at the closing profiles tag, where the buffered preferred entries are attached.
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag != null) {

                    switch (tag) {

                        case "profiles":
                            record.profiles = ElementXMLParser.parseProfiles(pullParser);
                            break;

                        case "action":
                            record.action = ElementXMLParser.parseActionProfile(pullParser);
                            // StringUtil.str2int reads the action identifier with 0 as its second
                            // argument. The resulting code is what the business-error check tests
                            // after the loop.
                            record.resultCode = StringUtil.str2int(record.action.identifier, 0);
                            break;

                        case "layout":
                            record.layout = ElementXMLParser.parseLayout(pullParser);
                            break;

                        // Each preferred element is parsed by ElementXMLParser and buffered in
                        // document order. For example, three elements give a three-entry list once
                        // they are attached.
                        case "preferred":
                            tempPreFerredList.add(ElementXMLParser.parsePreFerred(pullParser));
                            break;
                    }
                }

                // End
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag)) {
                    // This is the only place the buffered entries reach the record. A document
                    // without a closing profiles tag leaves record.preFerreds without them.
                    record.preFerreds.addAll(tempPreFerredList);
                    break;
                }

                eventType = pullParser.next();
                tag = pullParser.getName();
            }

            // Runs once the record is complete, so the error check can look at everything parsed.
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
