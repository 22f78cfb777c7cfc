/*
 * Parses a PaymentI response from a stream. The public parse method picks the decoding path from
 * the parser type held by the base class, and only the XML type is read. getPaymentIToXml runs a
 * pull loop that fills profiles, action, purchase, promotion and promotionV3 from their elements.
 * It buffers coupons and attaches them when the closing profiles tag arrives. The result code from
 * the action identifier then goes to the inherited business-error check. XML and I/O failures
 * surface as MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Coupon;
import com.skplanet.model.bean.store.PaymentI;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Name     : PaymentI 파서
 * Function : PaymentI 응답 XML 파서
 */

public class PaymentIParser extends StoreApiInputStreamParser {

    @Override
    public PaymentI parse(InputStream in) throws MalformedResponseException, CommonBusinessLogicError {

        PaymentI record;

        // mParserType is not declared here and comes from the base class. Only its XML value leads
        // to reading the stream.
        switch (mParserType) {

            case XML:
                record = getPaymentIToXml(in);
                break;
            // For any other parser type, a new empty PaymentI is returned without touching the
            // stream and without running the business-error check.
            default:
                record = new PaymentI();
        }

        return record;
    }

    private  PaymentI getPaymentIToXml(InputStream in) throws MalformedResponseException, CommonBusinessLogicError {

        PaymentI record = new PaymentI();

        try {

            // Pull
            XmlPullParserFactory factory = ShopClientXmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            // Unlike the other parsers, which pass UTF-8, the input encoding here is the base
            // class's mEncodingType, so the caller's setting decides how bytes become characters.
            pullParser.setInput(in, mEncodingType);

            // Coupon elements are collected here and moved into record.coupons together at the
            // closing profiles tag. Coupons seen before an early end of document are not attached.
            List<Coupon> tempCouponList = new ArrayList<Coupon>();

            int eventType;
            eventType = pullParser.next();
            String tag = pullParser.getName();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag != null) {

                    switch (tag) {

                        case "profiles":
                            record.profiles = ElementXMLParser.parseProfiles(pullParser);
                            break;

                        case "action":
                            record.action = ElementXMLParser.parseActionProfile(pullParser);
                            record.resultCode = StringUtil.str2int(record.action.identifier, 0);
                            break;

                        case "purchase":
                            record.purchase = ElementXMLParser.parsePurchase(pullParser);
                            break;

                        case "coupon":
                            tempCouponList.add(ElementXMLParser.parseCoupon(pullParser));
                            break;

                        case "promotion":
                            record.promotion = ElementXMLParser.parsePromotion(pullParser);
                            break;

                        // promotion and promotionV3 are separate elements that fill separate
                        // fields, so a response can carry both.
                        case "promotionV3":
                            record.promotionV3 = ElementXMLParser.parsePromotionV3(pullParser);
                            break;
                    }
                }

                // End
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag)) {
                    // The buffered coupons are appended in the order they appeared, and then the
                    // loop ends without reading past the closing profiles tag.
                    record.coupons.addAll(tempCouponList);
                    break;
                }

                eventType = pullParser.next();
                tag = pullParser.getName();
            }

            // The check runs after parsing, using the result code from the action identifier and
            // the action's announcement when one exists, otherwise null.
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
