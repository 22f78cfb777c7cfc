/*
 * Turns a product list response, read from a UTF-8 XML stream, into a ProductList. The pull loop
 * fills action, profiles, layout, promotion, research and contributor from their start tags. It
 * also parses every product or component element into a Product. The private isRestrict test
 * decides which of those products are kept in record.products. Reading ends at the closing
 * profiles tag or the end of the document, then the inherited business-error check runs on the
 * result code and the action's announcement. XML and I/O failures surface as
 * MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Play;
import com.skplanet.model.bean.store.Product;
import com.skplanet.model.bean.store.ProductList;
import com.skplanet.model.bean.store.Rights;
import com.skplanet.model.bean.store.Store;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Name     : ProductList 파서
 * Function : ProductList 응답 XML 파서
 */

public class ProductListParser extends StoreApiInputStreamParser {

    @Override
    public ProductList parse(InputStream in) throws MalformedResponseException, CommonBusinessLogicError {

        ProductList record = new ProductList();

        try {

            // Pull
            XmlPullParserFactory factory = ShopClientXmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(in, "UTF-8");

            int eventType;
            eventType = pullParser.next();
            String tag = pullParser.getName();

            // This holds only the most recently parsed product, so each restriction check can look
            // at it before it is kept or dropped.
            Product product = null;

            LOOP:
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag != null) {

                    switch (tag) {

                        case "action":
                            record.action = ElementXMLParser.parseActionProfile(pullParser);
                            record.resultCode = StringUtil.str2int(record.action.identifier, 0);
                            break;

                        case "profiles":
                            record.profiles = ElementXMLParser.parseProfiles(pullParser);
                            break;

                        // product and component elements share one path and both become Product
                        // objects in the same list.
                        case "product":
                        case "component":
                            product = ElementXMLParser.parseProduct(pullParser);

                            // A product that isRestrict marks as restricted is parsed but not
                            // added, so the list size can be smaller than the number of elements
                            // read.
                            if (!isRestrict(product))
                                record.products.add(product);
                            break;

                        case "layout":
                            record.layout = ElementXMLParser.parseLayout(pullParser);
                            break;

                        case "promotion":
                            // The promotion element fills specialSalePromotion through
                            // parseSpecialSalesPromotion in this response.
                            record.specialSalePromotion = ElementXMLParser.parseSpecialSalesPromotion(pullParser);
                            break;

                        case "research":
                            record.research = ElementXMLParser.parseResearch(pullParser);
                            break;

                        case "contributor":
                            record.contributor = ElementXMLParser.parseContributor(pullParser);
                            break;
                    }
                }

                // End -> profile
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag))
                    break LOOP;

                // The next event and its name are refreshed together after the profiles end test,
                // so the closing profiles event ends the loop before anything past it is read.
                eventType = pullParser.next();
                tag = pullParser.getName();
            }

            // The check runs only after the loop, with the action's announcement when present,
            // otherwise null.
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

    /**
     * <p>제한 상품을 판단하는 메소드.</p>
     * <li>Product Rights의 Store, Play Description의 타입이 restrict
     *
     * @param product Product
     * @return boolean
     */
    private boolean isRestrict(Product product) {

        // Starts as not restricted. A null product or null rights returns this value at once.
        boolean result = false;

        if (product == null || product.rights == null)
            return result;

        Rights rights = product.rights;
        Store store = rights.store;
        Play play = rights.play;

        // With both store and play rights present, a product is restricted only when each side has
        // a restrict description. For example, store has restrict and play has none, so the result
        // is false.
        if (store != null && play != null) {

            boolean storeResult = false;
            boolean playResult = false;

            // The loop stops at the first description whose type equals restrict. Null
            // descriptions and null types are skipped.
            for (int i = 0; i < store.descriptions.size(); i++) {

                Description description = store.descriptions.get(i);

                if (description != null) {

                    if (description.type != null && description.type.equals("restrict")) {
                        storeResult = true;
                        break;
                    }
                }
            }

            for (int i = 0; i< play.descriptions.size(); i++) {

                Description description = play.descriptions.get(i);

                if (description != null) {

                    if (description.type != null && description.type.equals("restrict")) {
                        playResult = true;
                        break;
                    }
                }
            }

            // Both flags must be true. Restrict on a single side is not enough when both sides
            // exist.
            if (storeResult && playResult) {
                result = true;
            }
        }
        else if (store != null) {

            // With only store rights present, one restrict description among them is enough to
            // make the product restricted.
            for (int i=0; i<store.descriptions.size(); i++) {

                Description description = store.descriptions.get(i);

                if (description != null) {

                    if (description.type != null && description.type.equals("restrict")) {
                        result = true;
                        break;
                    }
                }
            }
        }
        else if (play != null) {

            // With only play rights present, one restrict description among them is enough to make
            // the product restricted.
            for (int i=0; i< play.descriptions.size(); i++) {

                Description description = play.descriptions.get(i);

                if (description != null) {

                    if (description.type != null && description.type.equals("restrict")) {
                        result = true;
                        break;
                    }
                }
            }

        }
        // Returns false when neither store nor play exists, or when no applicable restrict
        // description was found.
        return result;
    }
}
