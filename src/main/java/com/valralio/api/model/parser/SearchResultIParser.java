/*
 * Reads a store XML response into a SearchResultI in one pass over an XmlPullParser. Each start
 * tag is matched by name and handed, with the same parser, to the matching ElementXMLParser
 * method. profiles and action fill single fields, while each item tag (search, product, coupon,
 * promotion, dataset, searchGroup, readyMadeContents) is wrapped in its own SearchResult and
 * queued in a local list. The queued items reach searchResultList only when the profiles end tag
 * is met, and the result code taken from action is then handed, with action's announcement, to the
 * inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.SearchResult;
import com.cysanix.tstore.v4.bean.SearchResultI;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchResultIParser extends StoreApiInputStreamParser {

    @Override
    public SearchResultI parse(InputStream instream) throws MalformedResponseException, CommonBusinessLogicError {
        SearchResultI searchResultI = new SearchResultI();
        // Items wait here until the profiles end tag; if END_DOCUMENT comes first the loop exits
        // and they are dropped, leaving searchResultList as the constructor made it.
        ArrayList<SearchResult> searchResults = null;
        int eventType;
        String name;
        XmlPullParser parser = null;

        try {
            parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(instream, "UTF-8");
            // The first next() moves past the parser's initial START_DOCUMENT state to the first
            // real event, and name is re-read after every step because getName() is null for text
            // and document events.
            eventType = parser.next();
            name = parser.getName();
            searchResults = new ArrayList<>();

            root:
            while (true) {

                if (eventType == XmlPullParser.START_TAG) {

                    if (name != null) {

                        // Tags not listed are ignored, but the loop still walks into them, so a
                        // listed tag nested inside one is still dispatched.
                        switch (name) {

                            case "profiles":

                                searchResultI.profiles = ElementXMLParser.parseProfiles(parser);

                                break;

                            case "action":

                                searchResultI.action = ElementXMLParser.parseActionProfile(parser);
                                // resultCode is the action identifier converted by
                                // StringUtil.str2int, with 0 passed as the fallback argument.
                                searchResultI.resultCode = StringUtil.str2int(searchResultI.action.identifier, 0);

                                break;

                            case "search":

                                // Each item tag gets its own SearchResult with just one field set,
                                // so mixed kinds keep document order; for example search, product,
                                // product gives three entries whose search, product and product
                                // fields are filled respectively.
                                SearchResult search = new SearchResult();
                                search.search = ElementXMLParser.parseSearch(parser);
                                searchResults.add(search);

                                break;

                            case "product":

                                SearchResult product = new SearchResult();
                                product.product = ElementXMLParser.parseProduct(parser);
                                searchResults.add(product);

                                break;

                            case "coupon":

                                SearchResult coupon = new SearchResult();
                                coupon.coupon = ElementXMLParser.parseCoupon(parser);
                                searchResults.add(coupon);

                                break;

                            case "promotion":

                                SearchResult promotion = new SearchResult();
                                promotion.promotion = ElementXMLParser.parsePromotion(parser);
                                searchResults.add(promotion);

                                break;

                            case "dataset":

                                SearchResult dataset = new SearchResult();
                                dataset.dataset = ElementXMLParser.parseDataset(parser);
                                searchResults.add(dataset);

                                break;

                            case "searchGroup":

                                SearchResult searchGroup = new SearchResult();
                                searchGroup.searchGroup = ElementXMLParser.parseSearchGroup(parser);
                                searchResults.add(searchGroup);

                                break;

                            case "readyMadeContents":

                                SearchResult recommend = new SearchResult();
                                recommend.readyMadeContents = ElementXMLParser.parseReadyMadeContents(parser);
                                searchResults.add(recommend);

                                break;
                        }
                    }

                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break root;
                }

                // profiles 종료 태그에서 모은 결과를 반영하고 파싱을 마친다.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(name)) {
                    searchResultI.searchResultList.addAll(searchResults);
                    break root;
                }

                // The next event is fetched only after both end checks, so the loop advances one
                // event per pass beyond whatever the ElementXMLParser call already consumed.
                eventType = parser.next();
                name = parser.getName();

            } // loop

            // announcement stays null when there is no action or the action carries none, and
            // checkCommonBizError then receives null.
            Announcement announcement = null;

            if (searchResultI.action != null && searchResultI.action.announcement != null) {
                announcement = searchResultI.action.announcement;
            }

            // resultCode 체크
            checkCommonBizError(searchResultI.resultCode, announcement);

        } catch (XmlPullParserException | IOException e) {
            // Parser and stream failures are rethrown with only e.toString() as the message; the
            // original exception is not attached as a cause.
            throw new MalformedResponseException(e.toString());

        }

        return searchResultI;
    }

}
