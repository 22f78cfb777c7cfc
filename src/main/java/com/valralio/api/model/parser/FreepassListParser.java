/*
 * Reads a store API XML response into a FreepassList of the profiles, the action with its numeric
 * result code, the coupons and a layout. A pull-parser loop passes each start tag to
 * ElementXMLParser and stops at the closing profiles tag or the end of the document. The inherited
 * checkCommonBizError then receives the result code and the action's announcement. Pull-parser and
 * I/O errors are rethrown as MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.FreepassList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FreepassListParser extends StoreApiInputStreamParser {

	@Override
	public FreepassList parse(InputStream serverResponse)
			throws MalformedResponseException, CommonBusinessLogicError {
		FreepassList freepassList = new FreepassList();
		try {
			XmlPullParser xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(serverResponse, "UTF-8");
			int eventType = xpp.next();           
			String tagname = xpp.getName();
				
	        while (eventType != XmlPullParser.END_DOCUMENT) {             
	            if (eventType == XmlPullParser.START_TAG && tagname != null) {
	            	
	            	switch (tagname) {
	            	
					case "profiles" :
						freepassList.profiles = ElementXMLParser.parseProfiles(xpp);
						break;
						
					case "action" :
						freepassList.action = ElementXMLParser.parseActionProfile(xpp);
						// str2int falls back to the 0 passed here, so a non-numeric identifier
						// gives resultCode 0.
						freepassList.resultCode = StringUtil.str2int(freepassList.action.identifier, 0);
						break;
					case "coupon" :
						// Every coupon element is appended to the result's list in document order,
						// and repeats are kept.
						freepassList.coupons.add(ElementXMLParser.parseCoupon(xpp));
						break;
					case "layout" :
						// Only the last layout element parsed is kept.
						freepassList.layout = ElementXMLParser.parseLayout(xpp);
					}
					
	            }

	            // The closing profiles tag ends the loop, so anything after it is not read.
	            if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagname)) {
	            	break;
	            }
	            
	            eventType = xpp.next();
	            tagname = xpp.getName();
	        }
	        
	        // The announcement is null unless both the action and its announcement exist.
	        checkCommonBizError(
					freepassList.resultCode, 
					(freepassList.action != null && freepassList.action.announcement != null ?
							freepassList.action.announcement : null) );

		} catch (XmlPullParserException xppe) {
			throw new MalformedResponseException(xppe.toString());
		} catch (IOException ioe) {
			throw new MalformedResponseException(ioe.toString());
		}
        
		return freepassList;
	}

}
