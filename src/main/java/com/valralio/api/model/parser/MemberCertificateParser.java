/*
 * Parses a member certificate XML response into a MemberCertificate, passing the profiles, action,
 * announcement, device, router, component and user elements to ElementXMLParser helpers.
 * Single-valued fields take the last matching element, while each component is parsed as a product
 * and appended to a list. Scanning ends at the closing profiles tag or at the end of the document.
 * The action identifier, as resultCode, and the action's announcement are then passed to the
 * inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.MemberCertificate;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MemberCertificateParser extends StoreApiInputStreamParser {
    @Override
    public MemberCertificate parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {
        MemberCertificate memberCertificate = new MemberCertificate();
        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, "UTF-8");

            // tag_name is read again after each next() and is null for text events, which the
            // guard skips.
            int eventType = parser.next();
            String tag_name = parser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag_name != null) {
                    switch (tag_name) {
                        case "profiles":
                            memberCertificate.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            memberCertificate.action = ElementXMLParser.parseActionProfile(parser);
                            memberCertificate.resultCode = StringUtil.str2int(memberCertificate.action.identifier, 0);
                            break;
                        case "announcement":
                            // This stores a top-level announcement element; the final check reads
                            // the action's announcement instead.
                            memberCertificate.announcement = ElementXMLParser.parseAnnouncement(parser);
                            break;
                        case "device":
                            memberCertificate.device = ElementXMLParser.parseDevice(parser);
                            break;
                        case "router":
                            memberCertificate.router = ElementXMLParser.parseRouter(parser);
                            break;
                        case "component":
                            // Components accumulate in document order; each component element adds
                            // one entry, and nothing here clears the list.
                            memberCertificate.component.add(ElementXMLParser.parseProduct(parser));
                            break;
                        case "user":
                            memberCertificate.member = ElementXMLParser.parseUser(parser);
                            break;
                    }
                }

                // Elements after the closing profiles tag, such as a later user element, are not
                // read.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag_name)) {
                    break;
                }

                eventType = parser.next();
                tag_name = parser.getName();
            }
        } catch (XmlPullParserException e) {
            throw new MalformedResponseException(e.toString());
        } catch (IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        // With no action element, null is passed as the announcement and resultCode keeps its
        // initial value.
        checkCommonBizError(memberCertificate.resultCode, (memberCertificate.action != null && memberCertificate.action.announcement != null) ? memberCertificate.action.announcement : null);
        return memberCertificate;
    }
}
