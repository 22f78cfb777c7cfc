/*
 * Builds a BenefitPanel from an XML store response by pulling parse events and dispatching the
 * profiles, action, layout and promotionV3 start tags to ElementXMLParser. Promotion entries are
 * buffered in a local list and joined to the result only at the closing profiles tag, where the
 * walk ends. After the walk, the action's result code and announcement are passed to
 * checkCommonBizError. Parser and stream failures become MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.BenefitPanel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 혜택 패널 목록을 전송 받아서 최종 객체로 변환 하는 선언및 구현
 */
public class BenefitPanelParser extends StoreApiInputStreamParser {
    @Override
    public BenefitPanel parse(InputStream is) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
        BenefitPanel result = new BenefitPanel();
        int eventType;

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            // This first next() moves from the start-of-document state to the first real event.
            eventType = parser.next();

            String tagName = parser.getName();
            // Promotions collect here in document order. If the closing profiles tag never
            // appears, the result gets none of them.
            ArrayList promotionV3s = new ArrayList<>();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // The tag name is null for text and other unnamed events, and switching on null
                // would throw.
                if (eventType == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            result.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            result.action = ElementXMLParser.parseActionProfile(parser);
                            // The identifier is parsed as an int to form the result code, falling
                            // back to 0.
                            result.resultCode = StringUtil.str2int(result.action.identifier, 0);
                            break;
                        case "layout":
                            // Only one layout is kept, so a second layout element replaces the
                            // first.
                            result.layout = ElementXMLParser.parseLayout(parser);
                            break;
                        case "promotionV3":
                            promotionV3s.add(ElementXMLParser.parsePromotionV3(parser));
                    }
                }

                // Copying the buffered promotions here is the only place they reach the result.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagName)) {
                    result.promotionV3s.addAll(promotionV3s);
                    break;
                }

                eventType = parser.next();
                tagName = parser.getName();
            }

            // This runs after the walk so it sees the final code. Without an action element, null
            // is passed as the announcement.
            checkCommonBizError(result.resultCode, result.action != null && result.action.announcement != null ? result.action.announcement : null);
        } catch (XmlPullParserException | IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        return result;
    }
}
