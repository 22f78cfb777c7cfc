/*
 * Reads a PinConfirm response from a UTF-8 XML stream. A pull loop fills profiles, action and
 * description from matching start tags through ElementXMLParser, and takes the result code from
 * the action identifier. The loop stops at the closing profiles tag or the end of the document,
 * and the inherited business-error check then runs on the result code and the action's
 * announcement. XML and I/O exceptions are rethrown as MalformedResponseException with the
 * original message text.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.PinConfirm;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Name     : PinConfirm 파서
 * Function : PinConfirm 응답 XML 파서
 */

public class PinConfirmParser extends StoreApiInputStreamParser {

    @Override
    public PinConfirm parse(InputStream in) throws MalformedResponseException, CommonBusinessLogicError {

        PinConfirm record = new PinConfirm();

        try {

            // Pull
            XmlPullParserFactory factory = ShopClientXmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(in, "UTF-8");

            int eventType;
            // Reading the first event before the loop means the loop test and the tag switch
            // always work on the same current event.
            eventType = pullParser.next();
            String tag = pullParser.getName();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag != null) {

                    switch(tag) {

                        case "profiles":
                            record.profiles = ElementXMLParser.parseProfiles(pullParser);
                            break;

                        case "action":
                            record.action = ElementXMLParser.parseActionProfile(pullParser);
                            record.resultCode = StringUtil.str2int(record.action.identifier, 0);
                            break;

                        // A later description element would replace an earlier one, since the
                        // field holds a single value.
                        case "description":
                            record.description = ElementXMLParser.parseDescription(pullParser);
                            break;
                    }
                }

                // End
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag))
                    break;

                // Advancing happens after the end-tag test, so the closing profiles event itself
                // is never passed over.
                eventType = pullParser.next();
                tag = pullParser.getName();
            }

            // The result code stays at the record's initial value when no action element was seen,
            // and the announcement argument is null unless both the action and its announcement
            // exist.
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
