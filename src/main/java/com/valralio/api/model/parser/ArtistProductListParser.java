/*
 * Builds an ArtistProductList from an XML store response by walking pull-parser events until the
 * document ends or the profiles element closes. Profiles, action, contributor and product start
 * tags are passed to ElementXMLParser helpers that read from the shared parser. Products
 * accumulate in document order, while a later contributor replaces an earlier one. The action
 * identifier becomes resultCode, which checkCommonBizError checks with the action's announcement
 * before the bean is returned.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.ArtistProductList;

import com.skplanet.model.bean.store.Announcement;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArtistProductListParser extends StoreApiInputStreamParser {

    @Override
    public ArtistProductList parse(InputStream input) throws MalformedResponseException, CommonBusinessLogicError {
        ArtistProductList artistProdListBean = new ArtistProductList();
        try {
            XmlPullParser xmlParser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(input, "UTF-8");

            int eventType = xmlParser.next();
            String elementName = xmlParser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // A null name marks text and document events, which the string switch cannot take.
                if (eventType == XmlPullParser.START_TAG && elementName != null) {
                    switch (elementName) {
                        case "profiles":
                            artistProdListBean.profiles = ElementXMLParser.parseProfiles(xmlParser);
                            break;

                        case "action":
                            artistProdListBean.action = ElementXMLParser.parseActionProfile(xmlParser);
                            // 0 is the fallback passed to str2int; resultCode is set only once an
                            // action element is seen.
                            artistProdListBean.resultCode = StringUtil.str2int(artistProdListBean.action.identifier, 0);
                            break;

                        case "contributor":
                            artistProdListBean.contributor = ElementXMLParser.parseContributor(xmlParser);
                            break;

                        case "product":
                            // Products are appended, so two product elements give two entries in
                            // document order.
                            artistProdListBean.products.add(ElementXMLParser.parseProduct(xmlParser));
                            break;
                    }
                }

                if (eventType == XmlPullParser.END_TAG && "profiles".equals(elementName)) {
                    break;
                }

                // This step resumes from wherever the helper left the shared parser.
                eventType = xmlParser.next();
                elementName = xmlParser.getName();
            }


        } catch (XmlPullParserException | IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        Announcement announce = null;
        // Null unless both the action and its announcement were present.
        if (artistProdListBean.action != null && artistProdListBean.action.announcement != null) {
            announce = artistProdListBean.action.announcement;
        }

        checkCommonBizError(artistProdListBean.resultCode, announce);
        return artistProdListBean;
    }

}
