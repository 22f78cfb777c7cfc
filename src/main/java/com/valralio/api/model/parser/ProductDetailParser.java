/*
 * Reads a ProductDetail response from a UTF-8 XML stream. One pull loop sends the profiles,
 * action, product, purchase, user and layout start tags to the matching ElementXMLParser methods,
 * and each result sets a single field on the record. The action's identifier becomes the result
 * code. The loop ends at the closing profiles tag or the end of the document. The inherited
 * business-error check then runs, and XML or I/O errors are rethrown as
 * MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.ProductDetail;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Name     : ProductDetail 파서
 * Function : ProductDetail 응답 XML 파서
 */

public class ProductDetailParser extends StoreApiInputStreamParser {

    @Override
    public ProductDetail parse(InputStream in) throws MalformedResponseException, CommonBusinessLogicError {

        ProductDetail record = new ProductDetail();

        try {

            // Pull
            XmlPullParserFactory factory = ShopClientXmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(in, "UTF-8");

            int eventType;
            eventType = pullParser.next();
            String tag = pullParser.getName();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                // After a child parser returns, eventType and tag still hold the start-tag values
                // from before the call. This means the end-tag test below cannot fire in the same
                // pass.
                if (eventType == XmlPullParser.START_TAG && tag != null) {

                    switch (tag) {

                        case "profiles":
                            record.profiles = ElementXMLParser.parseProfiles(pullParser);
                            break;

                        case "action":
                            record.action = ElementXMLParser.parseActionProfile(pullParser);
                            record.resultCode = StringUtil.str2int(record.action.identifier, 0);
                            break;

                        case "product":
                            // The product field holds one value, so a second product element would
                            // replace the first. The same holds for purchase, user and layout.
                            record.product = ElementXMLParser.parseProduct(pullParser);
                            break;

                        case "purchase":
                            record.purchase = ElementXMLParser.parsePurchase(pullParser);
                            break;

                        case "user":
                            record.user = ElementXMLParser.parseUser(pullParser);
                            break;

                        case "layout":
                            record.layout = ElementXMLParser.parseLayout(pullParser);
                            break;
                    }
                }

                // End
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag))
                    break;

                // The next event and its name are read together, so the switch never sees a tag
                // name from an earlier event.
                eventType = pullParser.next();
                tag = pullParser.getName();
            }

            // The result code comes from the action identifier. The announcement is passed only
            // when the action and its announcement both exist.
            checkCommonBizError(record.resultCode, (record.action != null && record.action.announcement != null) ? record.action.announcement : null);
        }
        catch (XmlPullParserException e) {
            throw new MalformedResponseException(e.toString());
        }
        catch (IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        return record;
    }
}
