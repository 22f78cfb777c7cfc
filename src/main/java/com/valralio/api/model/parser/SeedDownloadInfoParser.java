/*
 * Reads a store XML response into a SeedDownloadInfo by walking pull-parser events and dispatching
 * known start tags to ElementXMLParser on the shared parser. profiles and action fill their
 * fields, the action identifier becomes resultCode, and either a component or a product tag is
 * parsed as a product into the single component field. The walk stops at the profiles end tag or
 * END_DOCUMENT, after which the result code and action's announcement go to the inherited
 * checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.SeedDownloadInfo;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SeedDownloadInfoParser extends StoreApiInputStreamParser {

    @Override
    public SeedDownloadInfo parse(InputStream instream) throws MalformedResponseException, CommonBusinessLogicError {
        SeedDownloadInfo seedDownloadInfo = new SeedDownloadInfo();
        int eventType;
        String name;
        XmlPullParser parser = null;

        try {
            parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(instream, "UTF-8");
            eventType = parser.next();
            name = parser.getName();

            root:
            while (true) {

                if (eventType == XmlPullParser.START_TAG) {

                    if (name != null) {

                        switch (name) {
                            case "profiles":

                                seedDownloadInfo.profiles = ElementXMLParser.parseProfiles(parser);

                                break;

                            case "action":

                                seedDownloadInfo.action = ElementXMLParser.parseActionProfile(parser);
                                // resultCode is the action identifier passed through
                                // StringUtil.str2int with 0 as the fallback; this parser leaves it
                                // unset when no action tag appears.
                                seedDownloadInfo.resultCode = StringUtil.str2int(seedDownloadInfo.action.identifier, 0);

                                break;

                            // component falls through to the product case, so both tag names are
                            // read with parseProduct; since there is one field, a later component
                            // or product replaces an earlier one.
                            case "component":   // TODO component  element가 2개가 나오지 않는지 체크 필요함.

                            case "product":

                                seedDownloadInfo.component = ElementXMLParser.parseProduct(parser);

                                break;

                        }
                    }

                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break root;
                }

                // profiles 종료 태그에서 파싱을 마친다.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(name)) {
                    // Nothing is deferred to this point, so leaving here or at END_DOCUMENT gives
                    // the same fields.
                    break root;
                }

                eventType = parser.next();
                name = parser.getName();


            } // loop

            Announcement announcement = null;

            if (seedDownloadInfo.action != null && seedDownloadInfo.action.announcement != null) {
                announcement = seedDownloadInfo.action.announcement;
            }

            // resultCode 체크
            checkCommonBizError(seedDownloadInfo.resultCode, announcement);

        } catch (XmlPullParserException | IOException e) {
            // XML and I/O errors become MalformedResponseException with the exception's toString()
            // as the message.
            throw new MalformedResponseException(e.toString());

        }

        return seedDownloadInfo;
    }

}
