/*
 * Reads a store API XML response into a DownloadSubset holding the profiles, the action and its
 * result code, one main product and a list of components. The pull-parser loop passes each start
 * tag to ElementXMLParser. Component elements use the same product reader and are collected
 * locally. The loop ends at the closing profiles tag or the end of the document. The components
 * are then set on the result and the inherited checkCommonBizError is applied. Pull-parser and I/O
 * errors become MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.DownloadSubset;
import com.skplanet.model.bean.store.Product;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DownloadSubsetParser extends StoreApiInputStreamParser {

	@Override
	public DownloadSubset parse(InputStream serverResponse)
			throws MalformedResponseException, CommonBusinessLogicError 
	{
		DownloadSubset downloadSubset = new DownloadSubset();
		try {
			XmlPullParser xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(serverResponse, "UTF-8");
			int eventType = xpp.next();           
			String tagname = xpp.getName();
			// Filled across the loop and handed over once afterwards. When no component appears,
			// an empty list is set.
			ArrayList<Product> components = new ArrayList<Product>();
				
	        while (eventType != XmlPullParser.END_DOCUMENT) {             
	            if (eventType == XmlPullParser.START_TAG && tagname != null) {
	            	
	            	switch (tagname) {
	            	
					case "profiles" :
						downloadSubset.profiles = ElementXMLParser.parseProfiles(xpp);
						break;
						
					case "action" :
						downloadSubset.action =ElementXMLParser.parseActionProfile(xpp);
						// str2int falls back to the 0 passed here when the identifier is unusable.
						downloadSubset.resultCode = StringUtil.str2int(downloadSubset.action.identifier, 0);
						break;
					
					case "product" :
						// If several product elements appear, the last one parsed replaces the
						// earlier ones.
						downloadSubset.product = ElementXMLParser.parseProduct(xpp);
						break;
						
					case "component" :
						// Components are read into the Product shape, like the main product, but
						// they go into the list instead.
						components.add(ElementXMLParser.parseProduct(xpp));
						break;
					}

	            }

	            // Stops at the closing profiles tag, so later content is not read.
	            if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagname)) {
	                break;
	            }
	            
	            eventType = xpp.next();
	            tagname = xpp.getName();
	        }
	        
	        // Set whether the loop ended at the closing profiles tag or at the end of the
	        // document.
	        downloadSubset.setComponents(components);
	        
	        // Checked last. The announcement is null unless both the action and its announcement
	        // exist.
	        checkCommonBizError(
	        		downloadSubset.resultCode, 
					(downloadSubset.action != null && downloadSubset.action.announcement != null ?
							downloadSubset.action.announcement : null) );

		} catch (XmlPullParserException xppe) {
			throw new MalformedResponseException(xppe.toString());
		} catch (IOException ioe) {
			throw new MalformedResponseException(ioe.toString());
		}
        
		return downloadSubset;
	}

}
