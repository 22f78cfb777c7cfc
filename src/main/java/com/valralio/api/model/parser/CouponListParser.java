/*
 * Builds a CouponList from an XML stream with profiles, the action and result code, research,
 * coupon group and category objects, and a list of coupons. Coupons are gathered locally and moved
 * into the response when the closing profiles tag ends the loop, while each of the other elements
 * fills one field. After parsing, the result code is passed to the common business error check.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.CouponList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CouponListParser extends StoreApiInputStreamParser {

  @Override
  public CouponList parse(InputStream inputStream)
      throws MalformedResponseException, CommonBusinessLogicError {

    CouponList resp = new CouponList();

    try {
      final XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(inputStream, "UTF-8");
      int eType = parser.next();
      String tag = parser.getName();

      // couponList is copied to resp.coupons only on the closing profiles tag; with two coupon
      // elements before it, resp.coupons ends up with two entries.
      ArrayList couponList = new ArrayList<>();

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
            case "research":
              resp.research = ElementXMLParser.parseResearch(parser);
              break;
            // research, couponGroup and category are single fields, so a repeated element
            // overwrites the earlier value and the last one wins.
            case "couponGoup":
              resp.couponGroup = ElementXMLParser.parseCouponGroup(parser);
              break;
            case "coupon":
              couponList.add(ElementXMLParser.parseCoupon(parser));
              break;
            case "category":
              resp.category = ElementXMLParser.parseCategory(parser);
              break;
              default:
                break;
          }
        }

        if (eType == XmlPullParser.END_TAG && "profiles".equals(tag)) {
          resp.coupons.addAll(couponList);
          break;
        }

        eType = parser.next();
        tag = parser.getName();
      }

    } catch (XmlPullParserException | IOException e) {
      // Wrapping with toString keeps the cause's class name and message in the new exception's
      // message.
      throw new MalformedResponseException(e.toString());
    }

    checkCommonBizError(resp.resultCode, resp.action != null && resp.action.announcement != null ? resp.action.announcement : null);

    return resp;
  }
}
