/*
 * Reads a panel response from an XML stream with a pull parser and fills a CardPanel with
 * profiles, the action and its result code, a title, the first panel's identifier, cards and
 * nested sub-panels. Each element is handed to ElementXMLParser while the shared parser sits on
 * its start tag. Reading stops at the end of the document or at a closing profiles tag, and only
 * then is the result code checked for a common business error.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.CardPanel;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CardPanelParser extends StoreApiInputStreamParser {

  @Override
  public CardPanel parse(InputStream inputStream)
      throws MalformedResponseException, ServerError, CommonBusinessLogicError {

    final CardPanel resp = new CardPanel();

    try {
      final XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(inputStream, "UTF-8");
      // The first event is pulled before the loop so eType and tag always describe the current
      // event; each pass ends by advancing both together.
      int eType = parser.next();
      String tag = parser.getName();
      // Cards and sub-panels are gathered here and copied into the response only when a closing
      // panel tag is seen.
      ArrayList cards = new ArrayList<>();
      ArrayList subPanels = new ArrayList<>();
      boolean isFirstPanel = true;

      while (eType != XmlPullParser.END_DOCUMENT) {
        // A switch on a String throws NullPointerException for null, so tag is checked before the
        // switch.
        if (eType == XmlPullParser.START_TAG && tag != null) {
          switch (tag) {
            case "profiles":
              resp.profiles = ElementXMLParser.parseProfiles(parser);
              break;
            case "action":
              resp.action = ElementXMLParser.parseActionProfile(parser);
              // The action's identifier becomes the result code, with 0 passed to str2int as its
              // default.
              resp.resultCode = StringUtil.str2int(resp.action.identifier, 0);
              break;
            case "panel":

              // The outermost panel carries the identifier; any later panel is a sub-panel.
              if (isFirstPanel) {
                isFirstPanel = false;
                resp.identifier = parser.getAttributeValue("", "identifier");
              } else {
                subPanels.add(ElementXMLParser.parseCardPanel(parser));
              }

              break;
            case "title":
              resp.title = parser.nextText();
              break;
            case "card":
              cards.add(ElementXMLParser.parseCard(parser));
              break;
            default:
              break;
          }
        }
        if (eType == XmlPullParser.END_TAG && "panel".equals(tag)) {
          resp.cardList.addAll(cards);
          resp.subPanelList.addAll(subPanels);
        }
        if (eType == XmlPullParser.END_TAG && "profiles".equals(tag)) {
          break;
        }

        eType = parser.next();
        tag = parser.getName();
      }
    } catch (XmlPullParserException | IOException e) {
      // Parser and I/O failures become a MalformedResponseException carrying the cause's toString
      // text; checkCommonBizError sits outside the try, so its exceptions propagate as thrown.
      throw new MalformedResponseException(e.toString());
    }

    checkCommonBizError(resp.resultCode, resp.action != null && resp.action.announcement != null ? resp.action.announcement : null);

    return resp;
  }
}
