/*
 * Parses a device-info XML response into a DeviceInfo with profiles, the action and result code,
 * and the device list. Devices are parsed by ElementXMLParser into a local list and appended to
 * resp.deviceList when the closing profiles tag stops the loop. The result code then goes through
 * the common business error check.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeviceInfoParser extends StoreApiInputStreamParser {

  @Override
  public DeviceInfo parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {

    DeviceInfo resp = new DeviceInfo();

    try {
      final XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(inputStream, "UTF-8");
      int eType = parser.next();
      String tag = parser.getName();

      // Devices collected here are added to the response only at the closing profiles tag;
      // reaching the end of the document first leaves resp.deviceList without them.
      ArrayList deviceList = new ArrayList<>();

      while (eType != XmlPullParser.END_DOCUMENT) {
        if (eType == XmlPullParser.START_TAG && tag != null) {
          switch (tag) {
            case "profiles":
              resp.profiles = ElementXMLParser.parseProfiles(parser);
              break;
            case "action":
              resp.action = ElementXMLParser.parseActionProfile(parser);
              // The result code is derived from the action identifier via str2int, with 0 as the
              // default.
              resp.resultCode = StringUtil.str2int(resp.action.identifier, 0);
              break;
            case "device":
              deviceList.add(ElementXMLParser.parseDevice(parser));
              break;
              default:
                break;
          }
        }

        if (eType == XmlPullParser.END_TAG && "profiles".equals(tag)) {
          resp.deviceList.addAll(deviceList);
          break;
        }

        eType = parser.next();
        tag = parser.getName();
      }

    } catch (XmlPullParserException | IOException e) {
      throw new MalformedResponseException(e.toString());
    }

    // This check sits outside the try, so its exceptions propagate unwrapped.
    checkCommonBizError(resp.resultCode, resp.action != null && resp.action.announcement != null ? resp.action.announcement : null);

    return resp;
  }
}
