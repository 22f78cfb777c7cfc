/*
 * Builds an Offering from a UTF-8 XML response stream using the same pull-loop shape as the other
 * store parsers. Profiles, action, intimate message and promotion elements each fill one field,
 * and product elements are appended to the record's product list. Coupons are gathered in a local
 * list and moved onto the record only when the closing profiles tag is reached. After the loop,
 * the result code from the action identifier and the action's announcement go to the inherited
 * business-error check. Parse and I/O errors become MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Coupon;
import com.skplanet.model.bean.store.Offering;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Name     : Offering 파서
 * Function : Offering 응답 XML 파서
 */

public class OfferingParser extends StoreApiInputStreamParser {

    @Override
    public Offering parse(InputStream in) throws MalformedResponseException, CommonBusinessLogicError {

        Offering record = new Offering();

        try {

            // Pull
            XmlPullParserFactory factory = ShopClientXmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(in, "UTF-8");

            int eventType;
            eventType = pullParser.next();
            String tag = pullParser.getName();

            // Coupons wait here instead of going straight into record.coupons. They are published
            // in one addAll only at the closing profiles tag.
            List<Coupon> tempCouponList = new ArrayList<Coupon>();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag != null) {

                    switch (tag) {

                        case "profiles":
                            record.profiles = ElementXMLParser.parseProfiles(pullParser);
                            break;

                        case "action":
                            // The action's identifier, read through StringUtil.str2int with 0 as
                            // its second argument, becomes the result code that is checked after
                            // the loop.
                            record.action = ElementXMLParser.parseActionProfile(pullParser);
                            record.resultCode = StringUtil.str2int(record.action.identifier, 0);
                            break;

                        case "intimateMessage":
                            record.intimateMessage = ElementXMLParser.parseIntimateMessage(pullParser);
                            break;

                        case "promotion":
                            record.promotion = ElementXMLParser.parsePromotion(pullParser);
                            break;

                        // Products go straight onto record.products in document order, unlike
                        // coupons, so they are kept even when no closing profiles tag is seen.
                        case "product":
                            record.products.add(ElementXMLParser.parseProduct(pullParser));
                            break;

                        case "coupon":
                            tempCouponList.add(ElementXMLParser.parseCoupon(pullParser));
                            break;
                    }
                }

                // End
                if (eventType == XmlPullParser.END_DOCUMENT || (eventType == XmlPullParser.END_TAG && "profiles".equals(tag))) {
                    // Only this branch copies the buffered coupons. If the loop ends because the
                    // document ran out, the coupons gathered so far are not added to the record.
                    record.coupons.addAll(tempCouponList);
                    break;
                }

                eventType = pullParser.next();
                tag = pullParser.getName();
            }

            // The business-error check sees the finished record's result code, and the action's
            // announcement only when both are present.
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
