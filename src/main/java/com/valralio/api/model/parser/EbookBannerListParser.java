/*
 * Reads a store API XML response into an EbookBannerList made of the profiles, the action with its
 * numeric result code, and a layout. One pull-parser loop passes each start tag to the matching
 * ElementXMLParser method and ends at the closing profiles tag or the end of the document. The
 * inherited checkCommonBizError then receives the result code and the action's announcement.
 * Pull-parser and I/O errors are rethrown as MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.EbookBannerList;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EbookBannerListParser extends StoreApiInputStreamParser {

	@Override
	public EbookBannerList parse(InputStream serverResponse) throws MalformedResponseException, CommonBusinessLogicError {
		
		EbookBannerList ebookBannerList = new EbookBannerList();
		
		try {
			XmlPullParser xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(serverResponse, "UTF-8");
			
			int eventType = xpp.next();           
			// getName is null for text events, which the start-tag test below excludes.
			String tagname = xpp.getName();
	    	
	        while (eventType != XmlPullParser.END_DOCUMENT) {             
	            
	        	if (eventType == XmlPullParser.START_TAG && tagname != null) {
	            	
	            	switch (tagname) {
	            	
					case "profiles" :
						ebookBannerList.profiles = ElementXMLParser.parseProfiles(xpp);
						break;
						
					case "action" :
						ebookBannerList.action = ElementXMLParser.parseActionProfile(xpp);
						// str2int falls back to the 0 passed here, so an unusable identifier
						// leaves resultCode at 0.
						ebookBannerList.resultCode = StringUtil.str2int(ebookBannerList.action.identifier, 0);
						break;
					// If several layout elements appear, only the last one parsed is kept.
					case "layout":
						ebookBannerList.layout = ElementXMLParser.parseLayout(xpp);
						
					}

	            }

	            // Ends reading at the closing profiles tag, and this is checked only after the
	            // start-tag handling above.
	            if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagname)) {
	                break;
	            }
	            
	            eventType = xpp.next();
	            tagname = xpp.getName();
	        }
	        
	        // The announcement is passed as null when the action or its announcement is missing.
	        checkCommonBizError(
	        		ebookBannerList.resultCode, 
					(ebookBannerList.action != null && ebookBannerList.action.announcement != null ?
							ebookBannerList.action.announcement : null) );

		} catch (XmlPullParserException xppe) {
			throw new MalformedResponseException(xppe.toString());
		} catch (IOException ioe) {
			throw new MalformedResponseException(ioe.toString());
		}
        
		return ebookBannerList;
	}

}
