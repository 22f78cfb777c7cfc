/*
 * Reads a store API XML response into a GalleryList built from the profiles, the action with its
 * numeric result code, the list elements and a layout. A pull-parser loop passes each start tag to
 * ElementXMLParser. The list entries are held in a local list and copied into galleryList when the
 * closing profiles tag ends the loop. The inherited checkCommonBizError then judges the result
 * code with the announcement, and pull-parser or I/O errors become MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.GalleryList;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GalleryListParser extends StoreApiInputStreamParser {
	@Override
	public GalleryList parse(InputStream serverResponse) throws MalformedResponseException, CommonBusinessLogicError {
		GalleryList myGallery = new GalleryList();
		try {
			XmlPullParser xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(serverResponse, "UTF-8");
			int eventType = xpp.next();           
			String tagname = xpp.getName();
			// Holds the parsed list elements until the closing profiles tag. If the document ends
			// without that tag, nothing is copied into galleryList.
			ArrayList mArray = new ArrayList<>();
				
	        while (eventType != XmlPullParser.END_DOCUMENT) {             
	            
	        	if (eventType == XmlPullParser.START_TAG && tagname != null) {
	            	
	            	switch (tagname) {
	            	
					case "profiles" :
						myGallery.profiles = ElementXMLParser.parseProfiles(xpp);
						break;
						
					case "action" :
						myGallery.action =ElementXMLParser.parseActionProfile(xpp);
						// str2int falls back to the 0 passed here when the identifier cannot be
						// converted.
						myGallery.resultCode = StringUtil.str2int(myGallery.action.identifier, 0);
						break;
						
					case "list" :
						// Each list element adds one entry in document order, and repeated
						// elements are all kept.
						mArray.add(ElementXMLParser.parseList(xpp));
						break;

					case "layout":
						// If several layout elements appear, the last one parsed replaces the
						// earlier ones.
						myGallery.layout = ElementXMLParser.parseLayout(xpp);
						break;
					}
					
	            }

	            if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagname)) {
	            	// The copy happens here, before the break, because nothing after the loop adds
	            	// the entries.
	            	myGallery.galleryList.addAll(mArray);
	            	break;
	            }
	            
	            eventType = xpp.next();
	            tagname = xpp.getName();
	        }
	        
	        // The announcement is passed as null when the action or its announcement is missing.
	        checkCommonBizError(
					myGallery.resultCode, 
					(myGallery.action != null && myGallery.action.announcement != null ?
							myGallery.action.announcement : null) );

		} catch (XmlPullParserException xppe) {
			throw new MalformedResponseException(xppe.toString());
		} catch (IOException ioe) {
			throw new MalformedResponseException(ioe.toString());
		}
		return myGallery;
	}
}
