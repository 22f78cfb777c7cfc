/*
 * Reads a session XML response into a SessionId, taking profiles and action from the pull-parser
 * events and then splitting the action's first description into a member number and a session id.
 * The event loop switches on event type and stops at END_DOCUMENT or the profiles end tag. The
 * split runs after parsing and before the inherited checkCommonBizError call, which gets the
 * result code from the action identifier and the action's announcement if present.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.SessionId;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SessionIdParser extends StoreApiInputStreamParser {

	@Override
	public SessionId parse(InputStream instream) throws MalformedResponseException, CommonBusinessLogicError {
        SessionId sessionId = new SessionId();
		int eventType;
		String name;

    	try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(instream, "UTF-8");
			eventType = parser.next();
			name = parser.getName();
			
			parseLoop:
			while(true){
				switch(eventType){
				case XmlPullParser.START_TAG:
					if(name.equals("profiles")){
                        sessionId.profiles = ElementXMLParser.parseProfiles(parser);

					}else if(name.equals("action")){
                        sessionId.action = ElementXMLParser.parseActionProfile(parser);
                        sessionId.resultCode = StringUtil.str2int(sessionId.action.identifier, 0);

					}
					break;	
					
				case XmlPullParser.END_DOCUMENT:
					// This labelled break leaves the while loop, not just the switch.
					break parseLoop; 
				}
				
				
				if(eventType == XmlPullParser.END_TAG && "profiles".equals(name)){
					break parseLoop;
				}
				
				eventType = parser.next();
		        name = parser.getName(); 
			}
			
			
			
		} catch (XmlPullParserException | IOException e) {
			throw new MalformedResponseException(e.toString());
		}

        // 첫 description이 "list" 타입이면 "회원번호,세션ID" 형식으로 나눈다.
        if(sessionId.action != null && sessionId.action.descriptions.size() > 0) {
            String aList = null;
            // Only the first description is examined, and only when its type is exactly "list";
            // otherwise mbrno and sessionId are left untouched.
            if(sessionId.action.descriptions.get(0).type != null && sessionId.action.descriptions.get(0).type.equals("list")){
                aList = sessionId.action.descriptions.get(0).value;
            }

            if(aList != null){
                // For example "12345,abc" sets mbrno to 12345 and sessionId to abc, while "12345,"
                // splits to one element because split drops trailing empty strings, so only mbrno
                // is set.
                String[] arrArr = aList.split(",");
                if(arrArr.length > 0){
                    sessionId.mbrno = arrArr[0];
                }
                if(arrArr.length > 1){
                    sessionId.sessionId = arrArr[1];
                }
            }

        }

        // resultCode 체크
        checkCommonBizError(sessionId.resultCode, (sessionId.action != null && sessionId.action.announcement != null ? sessionId.action.announcement : null));

		return sessionId;
	}

}
