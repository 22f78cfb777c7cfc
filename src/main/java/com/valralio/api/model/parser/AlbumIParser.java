/*
 * Builds an AlbumI bean from an XML store response by walking pull-parser events until the
 * document ends or profiles closes. Profiles, action and album start tags go to ElementXMLParser
 * helpers that read from the same parser. Albums are appended in order, and the action identifier
 * becomes the result code. checkCommonBizError then receives that code together with any
 * announcement on the action.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.Album;
import com.cysanix.tstore.v4.bean.AlbumI;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import com.skplanet.model.bean.store.Announcement;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlbumIParser extends StoreApiInputStreamParser {

    @Override
    public AlbumI parse(InputStream input) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
        AlbumI albumIBean = new AlbumI();
        try {
            XmlPullParser xmlParser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(input, "UTF-8");

            // Stepping past START_DOCUMENT first means getName already reflects the first real
            // event.
            int eventType = xmlParser.next();
            String elementName = xmlParser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, and a switch on a null string throws.
                if (eventType == XmlPullParser.START_TAG && elementName != null) {
                    switch (elementName) {
                        case "profiles":
                            albumIBean.profiles = ElementXMLParser.parseProfiles(xmlParser);
                            break;

                        case "action":
                            albumIBean.action = ElementXMLParser.parseActionProfile(xmlParser);
                            // 0 is the fallback given to str2int; if no action element appears,
                            // resultCode is not set here.
                            albumIBean.resultCode = StringUtil.str2int(albumIBean.action.identifier, 0);
                            break;

                        case "album":
                            Album album = ElementXMLParser.parseAlbum(xmlParser);
                            albumIBean.albums.add(album);
                            break;
                    }
                }

                // Stops at the closing profiles tag, so later content is never read.
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(elementName)) {
                    break;
                }

                eventType = xmlParser.next();
                elementName = xmlParser.getName();
            }


        } catch (XmlPullParserException | IOException e) {
            // Only the exception's text survives; it is not chained as a cause.
            throw new MalformedResponseException(e.toString());
        }

        Announcement announce = null;
        if (albumIBean.action != null && albumIBean.action.announcement != null) {
            announce = albumIBean.action.announcement;
        }

        checkCommonBizError(albumIBean.resultCode, announce);
        return albumIBean;
    }

}
