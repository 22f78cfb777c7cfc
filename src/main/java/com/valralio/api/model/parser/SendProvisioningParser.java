/*
 * Reads a provisioning XML response into a SendProvisioning, dispatching start tags to
 * ElementXMLParser methods that share the one pull parser. profiles, action and device set single
 * fields, while each product and description is appended to a local list in document order. The
 * lists are copied into the bean only when the profiles end tag is reached; afterwards the
 * action's result code and announcement go to the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.SendProvisioning;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SendProvisioningParser extends StoreApiInputStreamParser {

    @Override
    public SendProvisioning parse(InputStream instream) throws MalformedResponseException, CommonBusinessLogicError {
        SendProvisioning sendProvisioning = new SendProvisioning();
        int eventType;
        String name;
        XmlPullParser parser = null;

        // These raw lists hold parseProduct and parseDescription results until the profiles end
        // tag; if END_DOCUMENT is hit first they are discarded and the bean's lists stay as
        // constructed.
        ArrayList products = new ArrayList<>();
        ArrayList descriptions = new ArrayList<>();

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

                                sendProvisioning.profiles = ElementXMLParser.parseProfiles(parser);

                                break;

                            case "action":

                                sendProvisioning.action = ElementXMLParser.parseActionProfile(parser);
                                // resultCode is the action identifier run through
                                // StringUtil.str2int, with 0 passed as the fallback.
                                sendProvisioning.resultCode = StringUtil.str2int(sendProvisioning.action.identifier, 0);

                                break;

                            case "product":

                                products.add(ElementXMLParser.parseProduct(parser));

                                break;

                            case "description":

                                descriptions.add(ElementXMLParser.parseDescription(parser));

                                break;

                            case "device":

                                // The device result is stored in the field named deivce; a second
                                // device tag would replace the first.
                                sendProvisioning.deivce = ElementXMLParser.parseDevice(parser);

                                break;

                        }
                    }

                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break root;
                }

                // profiles 종료 태그에서 모은 목록을 반영하고 파싱을 마친다.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(name)) {
                    // Both lists are appended at the same step, so products and descriptions are
                    // either both published or neither is.
                    sendProvisioning.products.addAll(products);
                    sendProvisioning.descriptions.addAll(descriptions);
                    break root;
                }

                eventType = parser.next();
                name = parser.getName();
            } // loop

            Announcement announcement = null;

            if (sendProvisioning.action != null && sendProvisioning.action.announcement != null) {
                announcement = sendProvisioning.action.announcement;
            }

            // resultCode 체크
            checkCommonBizError(sendProvisioning.resultCode, announcement);

        } catch (XmlPullParserException | IOException e) {
            // Parse and read failures surface as MalformedResponseException whose message is
            // e.toString().
            throw new MalformedResponseException(e.toString());
        }

        return sendProvisioning;
    }

}
