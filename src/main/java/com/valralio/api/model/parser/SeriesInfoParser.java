/*
 * Reads a series XML response into a SeriesInfo by stepping through pull-parser events and handing
 * recognised start tags to ElementXMLParser on the same parser. profiles and action fill single
 * fields, the action identifier becomes resultCode, and each component or product tag adds one
 * parsed product to seriesInfo.products. The loop ends at the profiles end tag or END_DOCUMENT,
 * then checkCommonBizError is called with the result code and action's announcement.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.SeriesInfo;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SeriesInfoParser extends StoreApiInputStreamParser {

    @Override
    public SeriesInfo parse(InputStream instream) throws MalformedResponseException, CommonBusinessLogicError {
        SeriesInfo seriesInfo = new SeriesInfo();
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

                                seriesInfo.profiles = ElementXMLParser.parseProfiles(parser);

                                break;

                            case "action":

                                seriesInfo.action = ElementXMLParser.parseActionProfile(parser);
                                seriesInfo.resultCode = StringUtil.str2int(seriesInfo.action.identifier, 0);

                                break;

                            // component falls through to product, so both names are parsed by
                            // parseProduct and kept in document order; for example component,
                            // product, product gives three list entries.
                            case "component":

                            case "product":

                                // Products go straight into the bean rather than a deferred list,
                                // so they are kept even if END_DOCUMENT ends the loop before the
                                // profiles end tag.
                                seriesInfo.products.add(ElementXMLParser.parseProduct(parser));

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

                eventType = parser.next();
                name = parser.getName();
            } // loop

            // announcement is left null when the action or its announcement is missing.
            Announcement announcement = null;

            if (seriesInfo.action != null && seriesInfo.action.announcement != null) {
                announcement = seriesInfo.action.announcement;
            }

            // resultCode 체크
            checkCommonBizError(seriesInfo.resultCode, announcement);

        } catch (XmlPullParserException | IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        return seriesInfo;
    }

}
