/*
 * Parses a store response into a base result bean, choosing XML or JSON handling from the
 * inherited parser type. The XML path walks pull-parser events for profiles, action and
 * description elements, then hands the action's result code to checkCommonBizError. The JSON path
 * scans the top-level object once for the error code, requested URL and announcement type. When
 * the code is 0, it rewinds the stream and keeps the whole body as text. That rewind needs an
 * input stream that can be reset to its start, and the JSON path closes the stream in a finally
 * block.
 */
package com.valralio.api.model.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.JsonBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseParser extends StoreApiInputStreamParser {
    @Override
    public BaseBean parse(InputStream is) throws MalformedResponseException, CommonBusinessLogicError {
        BaseBean base = null;

        // Any parser type other than XML or JSON returns an empty Base without reading the stream
        // at all.
        switch (mParserType) {
            case XML:
                base = getBaseToXML(is);
                break;
            case JSON:
                base = getBaseToJSON(is);
                break;
            default:
                base = new Base();
        }

        return base;
    }

    private Base getBaseToXML(InputStream is) throws MalformedResponseException, CommonBusinessLogicError {
        Base result = new Base();
        int eventType;

        try {
            XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            eventType = parser.next();

            String tagName = parser.getName();
            // Descriptions are gathered here and copied into the result only when the closing
            // profiles tag is reached. If the document ends without that tag, the result carries
            // no descriptions.
            ArrayList descriptions = new ArrayList<>();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && tagName != null) {
                    switch (tagName) {
                        case "profiles":
                            result.profiles = ElementXMLParser.parseProfiles(parser);
                            break;
                        case "action":
                            result.action = ElementXMLParser.parseActionProfile(parser);
                            // The action identifier becomes the numeric result code, with 0 as the
                            // str2int fallback.
                            result.resultCode = StringUtil.str2int(result.action.identifier, 0);
                            break;
                        case "description":
                            descriptions.add(ElementXMLParser.parseDescription(parser));
                            break;
                    }
                }

                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagName)) {
                    result.descriptions.addAll(descriptions);
                    break;
                }

                eventType = parser.next();
                tagName = parser.getName();
            }

            // Without an action element, null is passed as the announcement.
            checkCommonBizError(result.resultCode, result.action != null && result.action.announcement != null ? result.action.announcement : null);
        } catch (XmlPullParserException | IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        return result;
    }

    /**
     * Reads the JSON body twice: first as tokens to pick out errorInfo, requestedUrl and
     * announcement, then, for result code 0, as raw text from the rewound stream.
     */
    private JsonBase getBaseToJSON(InputStream is) throws MalformedResponseException, CommonBusinessLogicError {
        JsonBase result = new JsonBase();
        boolean urgencyAnnouncement = false;
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(is, mEncodingType));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Each branch tests for a non-null value before consuming it. A null or unknown
                // field falls through to skipValue, which keeps the reader aligned on the next
                // name.
                if ("announcement".equals(name) && reader.peek() != JsonToken.NULL) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String announcementName = reader.nextName();
                        if ("type".equals(announcementName) && reader.peek() != JsonToken.NULL) {
                            // Only the type field is inspected. The value "urgency" sets the flag
                            // that later turns the response into an emergency announcement error.
                            if ("urgency".equals(reader.nextString()))
                                urgencyAnnouncement = true;
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else if ("requestedUrl".equals(name) && reader.peek() != JsonToken.NULL) {
                    result.requestedUrl = reader.nextString();
                } else if ("errorInfo".equals(name) && reader.peek() != JsonToken.NULL) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String errorInfoName = reader.nextName();
                        if ("code".equals(errorInfoName) && reader.peek() != JsonToken.NULL) {
                            // The code is read with nextInt and the message as a string. Any other
                            // errorInfo fields are skipped.
                            result.resultCode = reader.nextInt();
                        } else if ("message".equals(errorInfoName) && reader.peek() != JsonToken.NULL) {
                            result.resultMessage = reader.nextString();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            // Example: {"errorInfo":{"code":0},"announcement":{"type":"urgency"}} yields
            // resultCode 0 with the urgency flag set, so the body is re-read and thrown as an
            // EMERGENCY_ANNOUNCEMENT error. With code 500, neither the raw text nor the urgency
            // check is applied.
            if (result.resultCode == 0) {
                // reset() rewinds to the stream's mark so the text read below starts again from
                // the beginning. A stream that cannot reset throws IOException, which becomes
                // MalformedResponseException.
                is.reset();
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(is, mEncodingType));
                StringBuilder responseStrBuilder = new StringBuilder();

                String inputStr;
                // readLine drops line terminators, so the stored text is the body with its line
                // breaks removed.
                while ((inputStr = streamReader.readLine()) != null)
                    responseStrBuilder.append(inputStr);
                streamReader.close();

                result.jsonValue = responseStrBuilder.toString();
                if (urgencyAnnouncement) {
                    // The whole raw JSON is the error payload, so the catcher of this error gets
                    // the full announcement.
                    throw new CommonBusinessLogicError(CCSErrorCode.EMERGENCY_ANNOUNCEMENT.getCode(),
                            result.jsonValue);
                }
            }
        } catch (IOException e) {
            throw new MalformedResponseException(e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
