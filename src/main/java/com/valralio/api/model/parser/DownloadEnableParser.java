/*
 * Reads a store API XML response into a DownloadEnable, collecting the profiles, the action with
 * its numeric result code, and every product element. A pull-parser loop sends each start tag to
 * ElementXMLParser. Products gather in a local list, which is copied into the result only when the
 * closing profiles tag is reached. The inherited checkCommonBizError then judges the result code
 * together with the action's announcement. Pull-parser and I/O errors are rethrown as
 * MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.DownloadEnable;
import com.skplanet.model.bean.store.Product;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DownloadEnableParser extends StoreApiInputStreamParser {

	@Override
	public DownloadEnable parse(InputStream serverResponse)
			throws MalformedResponseException, ServerError,
			CommonBusinessLogicError 
	{
		DownloadEnable downloadEnable = new DownloadEnable();
		try {
			XmlPullParser xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(serverResponse, "UTF-8");
			int eventType = xpp.next();           
			String tagname = xpp.getName();
	    	// Products wait here and reach downloadEnable.products only at the closing profiles
	    	// tag. If the document ends without that tag, none of them are copied.
	    	ArrayList<Product> tmpProductList = new ArrayList<Product>();   
			
	        while (eventType != XmlPullParser.END_DOCUMENT) {             
	            if (eventType == XmlPullParser.START_TAG && tagname != null) {
	            	
	            	switch (tagname) {
	            	
					case "profiles" :
						downloadEnable.profiles = ElementXMLParser.parseProfiles(xpp);
						break;
						
					case "action" :
						downloadEnable.action =ElementXMLParser.parseActionProfile(xpp);
						// str2int is given 0 as its fallback, so an unusable identifier gives
						// resultCode 0.
						downloadEnable.resultCode = StringUtil.str2int(downloadEnable.action.identifier, 0);
						break;
					
					case "product" :
						// Each product element adds one entry in document order, and repeated
						// elements are all kept.
						tmpProductList.add(ElementXMLParser.parseProduct(xpp));
						break;
					}

	            }

	            // Nothing after the loop adds the products, so the copy has to happen here, before
	            // the break.
	            if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagname)) {
	            	    downloadEnable.products.addAll(tmpProductList);
	                break;
	            }
	            
	            eventType = xpp.next();
	            tagname = xpp.getName();
	        }
	        
	        // The announcement is null unless both the action and its announcement exist.
	        checkCommonBizError(
	        		downloadEnable.resultCode, 
					(downloadEnable.action != null && downloadEnable.action.announcement != null ?
							downloadEnable.action.announcement : null) );

		} catch (XmlPullParserException xppe) {
			throw new MalformedResponseException(xppe.toString());
		} catch (IOException ioe) {
			throw new MalformedResponseException(ioe.toString());
		}
        
		return downloadEnable;
	}

}
