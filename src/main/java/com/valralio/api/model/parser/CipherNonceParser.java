/*
 * Parses a nonce response from an XML stream but reads only the profiles and action elements, so
 * the CipherNonce it returns carries profiles, the action and a result code taken from the
 * action's identifier. Every other element falls to the default branch and is skipped. Parsing
 * stops at the end of the document or a closing profiles tag, after which the result code is
 * checked for a common business error.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.CipherNonce;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CipherNonceParser extends StoreApiInputStreamParser {

  @Override
  public CipherNonce parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {

    CipherNonce resp = new CipherNonce();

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
              // The result code comes from the action identifier through str2int, with 0 as the
              // default argument.
              resp.resultCode = StringUtil.str2int(resp.action.identifier, 0);
              break;
            default:
              break;
          }
        }
        // Breaking at the closing profiles tag ends reading there and leaves the rest of the
        // stream unread.
        if (eType == XmlPullParser.END_TAG && "profiles".equals(tag)) {
          break;
        }

        eType = parser.next();
        tag = parser.getName();
      }

    } catch (XmlPullParserException | IOException e) {
      throw new MalformedResponseException(e.toString());
    }

    checkCommonBizError(resp.resultCode, resp.action != null && resp.action.announcement != null ? resp.action.announcement : null);

    return resp;
  }
}
