/*
 * Converts an XML store response into a VoucherBunchInfo by stepping through pull-parser events
 * and delegating profiles, action and voucherBunch start tags to ElementXMLParser. Voucher bunches
 * are gathered in a local list and added to the response together at the closing profiles tag,
 * which also ends the walk. The action identifier, parsed as an int with 0 passed as the default,
 * is the result code given to checkCommonBizError along with any announcement.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.VoucherBunch;
import com.skplanet.model.bean.store.VoucherBunchInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VoucherBunchInfoParser extends StoreApiInputStreamParser {

    public VoucherBunchInfoParser() {
        super();
    }

    @Override
    public VoucherBunchInfo parse(InputStream data) throws MalformedResponseException, CommonBusinessLogicError {
        VoucherBunchInfo response = new VoucherBunchInfo();

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(data, "UTF-8");

            int type = parser.next();
            // Names are read after each step; non-tag events give null, so the switch below is
            // guarded.
            String tagName = parser.getName();
            // bunchList holds parsed bunches until the profiles end tag; for example, three
            // voucherBunch elements followed by a profiles end tag yield three entries added in
            // one addAll call.
            List<VoucherBunch> bunchList = new ArrayList<>();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            response.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            response.action = ElementXMLParser.parseActionProfile(parser);
                            response.resultCode = StringUtil.str2int(response.action.identifier, 0);
                            break;
                        case "voucherBunch":
                            bunchList.add(ElementXMLParser.parseVoucherBunch(parser));
                            break;
                    }
                }
                // Without a profiles end tag the loop runs to END_DOCUMENT and the collected
                // bunches are never added.
                if (type == XmlPullParser.END_TAG && "profiles".equals(tagName)) {
                    response.voucherBunches.addAll(bunchList);
                    break;
                }
                type = parser.next();
                tagName = parser.getName();
            }
            checkCommonBizError(response.resultCode, (null != response.action && null != response.action.announcement) ? response.action.announcement : null);
            return response;

        } catch (XmlPullParserException e) {

            throw new MalformedResponseException(e.toString());

        } catch (IOException e) {

            throw new MalformedResponseException(e.toString());
        }
    }
}
