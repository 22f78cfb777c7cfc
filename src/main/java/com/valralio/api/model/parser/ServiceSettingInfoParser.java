/*
 * Reads a service-setting XML response into a ServiceSettingInfo by walking pull-parser events and
 * passing the profiles, action, announcement and device start tags to ElementXMLParser on the
 * shared parser. Each tag sets one field, and action also yields resultCode from its identifier.
 * Parsing stops at the profiles end tag or END_DOCUMENT, after which checkCommonBizError receives
 * the result code and the action's announcement.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.ServiceSettingInfo;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServiceSettingInfoParser extends StoreApiInputStreamParser {

	@Override
	public ServiceSettingInfo parse(InputStream instream) throws MalformedResponseException, CommonBusinessLogicError {
        ServiceSettingInfo serviceSettingInfo = new ServiceSettingInfo();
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

                                serviceSettingInfo.profiles = ElementXMLParser.parseProfiles(parser);

                                break;

                            case "action":

                                serviceSettingInfo.action = ElementXMLParser.parseActionProfile(parser);
                                // resultCode is derived from the action identifier via
                                // StringUtil.str2int, with 0 as the fallback argument.
                                serviceSettingInfo.resultCode = StringUtil.str2int(serviceSettingInfo.action.identifier, 0);

                                break;

                            case "announcement":

                                // This top-level announcement is only stored on the bean; the
                                // check below takes the announcement nested in action, not this
                                // one.
                                serviceSettingInfo.announcement = ElementXMLParser.parseAnnouncement(parser);

                                break;

                            case "device":

                                serviceSettingInfo.device = ElementXMLParser.parseDevice(parser);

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

            Announcement announcement = null;

            // Only action.announcement is considered, so a response with a top-level announcement
            // but none in action passes null to the check.
            if (serviceSettingInfo.action != null && serviceSettingInfo.action.announcement != null) {
                announcement = serviceSettingInfo.action.announcement;
            }

            // resultCode 체크
            checkCommonBizError(serviceSettingInfo.resultCode, announcement);

        } catch (XmlPullParserException | IOException e) {
            // Both XML and I/O failures are turned into MalformedResponseException carrying
            // e.toString().
            throw new MalformedResponseException(e.toString());

        }


        return serviceSettingInfo;
	}

}
