/*
 * Parses a category-list XML response into a CategoryList, taking profiles, the action with its
 * numeric result code, and one entry per category element parsed by ElementXMLParser. Parsing ends
 * at the document end or a closing profiles tag, and the result code is then passed to the common
 * business error check.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.CategoryList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CategoryListParser extends StoreApiInputStreamParser {

  @Override
  public CategoryList parse(InputStream inputStream)
      throws MalformedResponseException, CommonBusinessLogicError {
    CategoryList resp = new CategoryList();

    try {
      final XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(inputStream, "UTF-8");
      // Reading the first event ahead of the loop keeps eType and tag in step; the loop advances
      // both at its end.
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
            case "category":
              // Categories are appended straight to the response in document order, so three
              // category elements give three entries.
              resp.categories.add(ElementXMLParser.parseCategoryKind(parser));
              break;
            default:
              break;
          }
        }
        if (eType == XmlPullParser.END_TAG && "profiles".equals(tag)) {
          // Leaving at the closing profiles tag means nothing after it in the stream is read.
          break;
        }

        eType = parser.next();
        tag = parser.getName();
      }
    } catch (XmlPullParserException | IOException e) {
      throw new MalformedResponseException(e.toString());
    }

    // The announcement is passed only when an action was read; otherwise null goes in, so a
    // missing action is never dereferenced.
    checkCommonBizError(resp.resultCode, resp.action != null && resp.action.announcement != null ? resp.action.announcement : null);

    return resp;
  }
}
