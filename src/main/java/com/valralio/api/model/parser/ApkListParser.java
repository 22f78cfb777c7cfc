/*
 * Builds an ApkList from an XML store response by stepping through pull-parser events. Profiles
 * and action start tags fill the bean directly through ElementXMLParser, and the action identifier
 * is turned into resultCode. Each app element is parsed into a local buffer instead. The buffer is
 * copied into apps at the closing profiles tag, which also ends the loop. The result code and the
 * action's announcement then go to checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.ApkList;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import com.skplanet.model.bean.store.Announcement;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ApkListParser extends StoreApiInputStreamParser {

    @Override
    public ApkList parse(InputStream input) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
        ApkList apkListBean = new ApkList();
        try {
            XmlPullParser xmlParser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(input, "UTF-8");

            int eventType = xmlParser.next();
            String elementName = xmlParser.getName();

            // apps are collected here and only added once the closing profiles tag is reached
            ArrayList appList = new ArrayList<>();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // The null-name guard keeps text events out of the string switch, which would
                // throw on null.
                if (eventType == XmlPullParser.START_TAG && elementName != null) {
                    switch (elementName) {
                        case "profiles":
                            apkListBean.profiles = ElementXMLParser.parseProfiles(xmlParser);
                            break;

                        case "action":
                            apkListBean.action = ElementXMLParser.parseActionProfile(xmlParser);
                            // 0 is the fallback passed to str2int; resultCode is untouched if no
                            // action element arrives.
                            apkListBean.resultCode = StringUtil.str2int(apkListBean.action.identifier, 0);
                            break;

                        case "app":
                            appList.add(ElementXMLParser.parseApp(xmlParser));
                            break;
                    }
                }

                if (eventType == XmlPullParser.END_TAG && "profiles".equals(elementName)) {
                    // This is the only place apps is filled, so a stream that reaches END_DOCUMENT
                    // without a closing profiles tag adds no apps, even after app elements were
                    // parsed.
                    apkListBean.apps.addAll(appList);
                    break;
                }

                eventType = xmlParser.next();
                elementName = xmlParser.getName();
            }


        } catch (XmlPullParserException | IOException e) {
            // An XML or IO failure discards everything parsed so far.
            throw new MalformedResponseException(e.toString());
        }

        Announcement announce = null;
        if (apkListBean.action != null && apkListBean.action.announcement != null) {
            announce = apkListBean.action.announcement;
        }

        checkCommonBizError(apkListBean.resultCode, announce);
        return apkListBean;
    }

}
