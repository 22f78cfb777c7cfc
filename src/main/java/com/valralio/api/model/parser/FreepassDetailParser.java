/*
 * Reads a store API XML response into a FreepassDetail that holds the profiles, the action and its
 * result code, the products, the coupon data and the URL parameters. A single pull-parser loop
 * passes each start tag to ElementXMLParser. Some tags append to lists on the result, while others
 * replace a single field. The loop ends at the closing profiles tag or the end of the document.
 * The inherited checkCommonBizError then checks the result code with the announcement, and
 * pull-parser or I/O errors become MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.FreepassDetail;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FreepassDetailParser extends StoreApiInputStreamParser {

	@Override
	public FreepassDetail parse(InputStream serverResponse)
			throws MalformedResponseException, CommonBusinessLogicError 
	{
		FreepassDetail freepassDetail = new FreepassDetail();
		try {
			XmlPullParser xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(serverResponse, "UTF-8");
			int eventType = xpp.next();           
			String tagname = xpp.getName();
				
	        while (eventType != XmlPullParser.END_DOCUMENT) {             
	            
	        	if (eventType == XmlPullParser.START_TAG && tagname != null) {
	            	
	            	switch (tagname) {
	            	
					case "profiles" :
						freepassDetail.profiles = ElementXMLParser.parseProfiles(xpp);
						break;
						
					case "action" :
						freepassDetail.action = ElementXMLParser.parseActionProfile(xpp);
						// str2int is given 0 as its fallback for an identifier it cannot convert.
						freepassDetail.resultCode = StringUtil.str2int(freepassDetail.action.identifier, 0);
						break;
					
					case "product":
						// Products and urlParams accumulate in document order. coupon,
						// otherCoupons and couponGroup keep only the last element parsed.
						freepassDetail.products.add(ElementXMLParser.parseProduct(xpp));
						break;
					case "otherCoupons":
						freepassDetail.otherCoupons = ElementXMLParser.parseOtherCoupons(xpp);
						break;
					case "coupon":
						freepassDetail.coupon = ElementXMLParser.parseCoupon(xpp);
						break;
					// Tag names are matched exactly as written, and this one fills couponGroup.
					case "couponGoup":
						freepassDetail.couponGroup = ElementXMLParser.parseCouponGroup(xpp);
						break;
					case "urlParam":
						// Each urlParam element adds one entry to the list already on the result
						// object.
						freepassDetail.urlParams.add(ElementXMLParser.parseUrlParam(xpp));
						break;
					}
					
	            }

	            // Ends reading at the closing profiles tag, after the start-tag handling above.
	            if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagname)) {
	            	break;
	            }
	            
	            eventType = xpp.next();
	            tagname = xpp.getName();
	        }
	        
	        // The announcement is passed as null when the action or its announcement is missing.
	        checkCommonBizError(
					freepassDetail.resultCode, 
					(freepassDetail.action != null && freepassDetail.action.announcement != null ?
							freepassDetail.action.announcement : null) );

		} catch (XmlPullParserException xppe) {
			throw new MalformedResponseException(xppe.toString());
		} catch (IOException ioe) {
			throw new MalformedResponseException(ioe.toString());
		}
        
		return freepassDetail;
	}

}
