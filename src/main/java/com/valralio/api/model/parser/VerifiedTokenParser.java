/*
 * Builds a VerifiedToken from an XML store response by walking pull-parser events and routing
 * profiles, action and description start tags to ElementXMLParser. Descriptions are buffered in a
 * local list and copied onto the response in one step at the closing profiles tag, which also
 * stops the reading. The action identifier becomes the result code, which is checked together with
 * any announcement before the token is returned.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.VerifiedToken;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Description;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VerifiedTokenParser extends StoreApiInputStreamParser {

    @Override
    public VerifiedToken parse(InputStream data) throws MalformedResponseException, CommonBusinessLogicError {
        VerifiedToken response = new VerifiedToken();
        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(data, "UTF-8");
            int type = parser.next();
            String tagName = parser.getName();
            // descriptions are only attached once the closing profiles tag is reached
            List<Description> descriptions = new ArrayList<>();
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
                        case "description":
                            // Descriptions keep the order of their start tags in the stream.
                            descriptions.add(ElementXMLParser.parseDescription(parser));
                            break;
                    }
                }
                if (type == XmlPullParser.END_TAG && "profiles".equals(tagName)) {
                    // If the stream reaches END_DOCUMENT without a profiles end tag, this line
                    // never runs and the buffered descriptions are dropped.
                    response.descriptions.addAll(descriptions);
                    break;
                }
                type = parser.next();
                tagName = parser.getName();
            }
            // This runs whether the loop ended by break or at END_DOCUMENT; the announcement is
            // passed only when the action and its announcement are both non-null.
            checkCommonBizError(response.resultCode, (null != response.action && null != response.action.announcement) ? response.action.announcement : null);
            return response;

        } catch (XmlPullParserException e) {

            // Parser errors and IO errors both become MalformedResponseException with the cause's
            // toString text.
            throw new MalformedResponseException(e.toString());

        } catch (IOException e) {

            throw new MalformedResponseException(e.toString());
        }
    }
}
