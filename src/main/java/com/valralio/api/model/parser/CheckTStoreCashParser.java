/*
 * Parses a cash-check XML response into a CheckTStoreCash holding profiles, the action and result
 * code, a list of cash history entries and a price. Each element is handed to ElementXMLParser
 * with the parser positioned on its start tag. The loop ends at the document end or a closing
 * profiles tag, and the common business error check runs after it.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.CheckTStoreCash;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CheckTStoreCashParser extends StoreApiInputStreamParser {

  @Override
  public CheckTStoreCash parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {
    CheckTStoreCash resp = new CheckTStoreCash();

    try {
      final XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(inputStream, "UTF-8");
      int eType = parser.next();
      String tag = parser.getName();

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
            case "cashHistory":
                // Every cashHistory element adds one entry, in the order it appears.
                resp.history.add(ElementXMLParser.parseCashHistory(parser));
              break;
            case "price":
              // price is a single field, so if several price elements arrive only the last one
              // parsed is kept.
              resp.price = ElementXMLParser.parsePrice(parser);
              break;
            default:
              break;
          }
        }
        if (eType == XmlPullParser.END_TAG && "profiles".equals(tag)) {
          break;
        }

        eType = parser.next();
        tag = parser.getName();
      }
    } catch (XmlPullParserException | IOException e) {
      throw new MalformedResponseException(e.toString());
    }

    // Running after the try means errors from this check are not wrapped as
    // MalformedResponseException but reach the caller as thrown.
    checkCommonBizError(resp.resultCode, resp.action != null && resp.action.announcement != null ? resp.action.announcement : null);

    return resp;
  }
}
