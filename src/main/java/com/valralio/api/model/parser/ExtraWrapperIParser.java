/*
 * Reads a store API XML response into an ExtraWrapperI holding the profiles, the action with its
 * numeric result code, and a wrapper element. A pull-parser loop passes each start tag to the
 * matching ElementXMLParser method until the closing profiles tag or the end of the document. The
 * inherited checkCommonBizError then judges the result code with the action's announcement.
 * Pull-parser and I/O errors become MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.ExtraWrapperI;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExtraWrapperIParser extends StoreApiInputStreamParser {

	@Override
	public ExtraWrapperI parse(InputStream serverResponse) throws MalformedResponseException, CommonBusinessLogicError {
		ExtraWrapperI extraWrapperI = new ExtraWrapperI();
		try {
			XmlPullParser xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(serverResponse, "UTF-8");
			int eventType = xpp.next();           
			// getName is null for text events, so those events pass the start-tag test below
			// without dispatching.
			String tagname = xpp.getName();
				
	        while (eventType != XmlPullParser.END_DOCUMENT) {             
	            
	        	if (eventType == XmlPullParser.START_TAG && tagname != null) {
	            	
	            	switch (tagname) {
	            	
					case "profiles" :
						extraWrapperI.profiles = ElementXMLParser.parseProfiles(xpp);
						break;
						
					case "action" :
						extraWrapperI.action =ElementXMLParser.parseActionProfile(xpp);
						// The identifier goes through str2int with 0 as its fallback, so a
						// non-numeric value gives 0.
						extraWrapperI.resultCode = StringUtil.str2int(extraWrapperI.action.identifier, 0);
						break;
						
					case "wrapper" :
						// If more than one wrapper element appears, the last one parsed wins.
						extraWrapperI.wrapper = ElementXMLParser.parseExtraWrapper(xpp);
						break;
					}
					
	            }

	            // The closing profiles tag ends the loop early, so anything after it stays unread.
	            if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagname)) {
	            	break;
	            }
	            
	            eventType = xpp.next();
	            tagname = xpp.getName();
	        }
	        
	        // The announcement is null unless both the action and its announcement exist.
	        checkCommonBizError(
					extraWrapperI.resultCode, 
					(extraWrapperI.action != null && extraWrapperI.action.announcement != null ?
							extraWrapperI.action.announcement : null) );

		} catch (XmlPullParserException xppe) {
			throw new MalformedResponseException(xppe.toString());
		} catch (IOException ioe) {
			throw new MalformedResponseException(ioe.toString());
		}
        
		return extraWrapperI;
	}

}
