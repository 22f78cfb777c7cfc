/*
 * Builds an AutoComplete bean from an XML response, reading every event to the end of the
 * document. No profiles tag stops it, and no result-code check follows. The Return element's text
 * becomes an integer, and the ARKList element is handed to ElementXMLParser.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.AutoComplete;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AutoCompleteParser extends StoreApiInputStreamParser {

    @Override
    public AutoComplete parse(InputStream input) throws MalformedResponseException {
        AutoComplete autoCompleteBean = new AutoComplete();
        try {
            XmlPullParser xmlParser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(input, "UTF-8");

            int eventType = xmlParser.next();
            String elementName = xmlParser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && elementName != null) {
                    switch (elementName) {
                        case "Return":
                            // Moves onto the text inside Return; for an empty element the next
                            // event is its end tag, where getText returns null.
                            xmlParser.next();
                            // 0 is the fallback given to str2int.
                            autoCompleteBean.returnValue = StringUtil.str2int(xmlParser.getText(), 0);
                            break;

                        case "ARKList":
                            autoCompleteBean.arkList = ElementXMLParser.parseArkList(xmlParser);
                            break;
                    }
                }
                // After the Return case, this steps past the text read above.
                eventType = xmlParser.next();
                elementName = xmlParser.getName();
            }


        } catch (XmlPullParserException | IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        return autoCompleteBean;
    }

}
