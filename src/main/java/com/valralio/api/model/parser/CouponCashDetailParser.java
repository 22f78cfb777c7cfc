/*
 * Parses a coupon-cash detail XML response into a CouponCashDetail with profiles, the action and
 * result code, and point entries. Point elements are parsed by ElementXMLParser into a local list,
 * which is copied into the response once the closing profiles tag is reached. The common business
 * error check then runs on the result code.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.CouponCashDetail;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CouponCashDetailParser extends StoreApiInputStreamParser {

  @Override
  public CouponCashDetail parse(InputStream inputStream)
      throws MalformedResponseException, ServerError, CommonBusinessLogicError {

    CouponCashDetail resp = new CouponCashDetail();

    try {
      final XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(inputStream, "UTF-8");
      int eType = parser.next();
      String tag = parser.getName();

      // Collected points reach resp.points only at the closing profiles tag, so a stream that ends
      // without it returns none of these points.
      ArrayList pointList = new ArrayList<>();

      while (eType != XmlPullParser.END_DOCUMENT) {
        if (eType == XmlPullParser.START_TAG && tag != null) {
          switch (tag) {
            case "profiles":
              resp.profiles = ElementXMLParser.parseProfiles(parser);
              break;
            case "action":
              resp.action = ElementXMLParser.parseActionProfile(parser);
              resp.resultCode = StringUtil.str2int(resp.action.identifier, 0);
              break;
            case "point":
              // Each point element adds one entry, keeping document order.
              pointList.add(ElementXMLParser.parsePoint(parser));
              break;
            default:
              break;
          }
        }
        if (eType == XmlPullParser.END_TAG && "profiles".equals(tag)) {
          resp.points.addAll(pointList);
          break;
        }

        eType = parser.next();
        // getName is read after every advance; for events that are not tags it gives null, which
        // the START_TAG check and the equals calls tolerate.
        tag = parser.getName();
      }
    } catch (XmlPullParserException | IOException e) {
      throw new MalformedResponseException(e.toString());
    }

    // The announcement is forwarded only if an action was parsed; otherwise null is passed.
    checkCommonBizError(resp.resultCode, resp.action != null && resp.action.announcement != null ? resp.action.announcement : null);

    return resp;
  }
}
