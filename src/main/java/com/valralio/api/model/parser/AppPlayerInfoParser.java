/*
 * Builds an AppPlayerInfo bean from an XML store response by walking pull-parser events until the
 * document ends or profiles closes. Profiles, action and appPlayer elements are delegated to
 * ElementXMLParser helpers on the shared parser. detectingRule is read as plain text, and other
 * tags are ignored. The action identifier becomes resultCode, which checkCommonBizError receives
 * together with the action's announcement.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.AppPlayerInfo;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import com.skplanet.model.bean.store.Announcement;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppPlayerInfoParser extends StoreApiInputStreamParser {

    @Override
    public AppPlayerInfo parse(InputStream input) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
        AppPlayerInfo appPlayerInfoBean = new AppPlayerInfo();
        try {
            XmlPullParser xmlParser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(input, "UTF-8");

            int eventType = xmlParser.next();
            String elementName = xmlParser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Text events have no name; the null check keeps them out of the string switch.
                if (eventType == XmlPullParser.START_TAG && elementName != null) {
                    switch (elementName) {
                        case "profiles":
                            appPlayerInfoBean.profiles = ElementXMLParser.parseProfiles(xmlParser);
                            break;

                        case "action":
                            appPlayerInfoBean.action = ElementXMLParser.parseActionProfile(xmlParser);
                            // 0 is the default passed to str2int, and resultCode is set only when
                            // an action element appears.
                            appPlayerInfoBean.resultCode = StringUtil.str2int(appPlayerInfoBean.action.identifier, 0);
                            break;

                        case "appPlayer":
                            appPlayerInfoBean.appPlayer = ElementXMLParser.parseAppPlayer(xmlParser);
                            break;

                        case "detectingRule":
                            // nextText returns the element's text and leaves the parser on its end
                            // tag. A detectingRule containing child elements raises
                            // XmlPullParserException, which is reported as
                            // MalformedResponseException.
                            appPlayerInfoBean.detectingRule = xmlParser.nextText();
                            break;

                        default:
                            break;
                    }
                }

                // The closing profiles tag ends the loop early; END_TAG events never reach the
                // switch above.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(elementName)) {
                    break;
                }

                eventType = xmlParser.next();
                elementName = xmlParser.getName();
            }


        } catch (XmlPullParserException | IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        Announcement announce = null;
        if (appPlayerInfoBean.action != null && appPlayerInfoBean.action.announcement != null) {
            announce = appPlayerInfoBean.action.announcement;
        }

        checkCommonBizError(appPlayerInfoBean.resultCode, announce);
        return appPlayerInfoBean;
    }

}
