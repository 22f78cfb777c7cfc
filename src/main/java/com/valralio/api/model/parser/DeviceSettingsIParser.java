/*
 * Reads a store API XML response from a stream into a DeviceSettingsI, filling in the profiles,
 * the action with its numeric result code, and the device settings, then checks the result code
 * for a business error. A single pull-parser loop walks the events and hands each recognised start
 * tag to the matching ElementXMLParser method, which reads from the same parser cursor. The loop
 * stops at the closing profiles tag or at the end of the document. The inherited
 * checkCommonBizError then sees the result code and announcement, and pull-parser or I/O failures
 * come out as MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.DeviceSettingsI;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeviceSettingsIParser extends StoreApiInputStreamParser {

	@Override
	public DeviceSettingsI parse(InputStream serverResponse) throws MalformedResponseException, CommonBusinessLogicError {
		DeviceSettingsI deviceSettingsI = new DeviceSettingsI();
		try {
			XmlPullParser xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			// The stream is read as UTF-8 because that encoding is passed explicitly to the
			// parser.
			xpp.setInput(serverResponse, "UTF-8");
			int eventType = xpp.next();           
			// getName returns null for text and document events, so the null test below lets those
			// events through without a switch.
			String tagname = xpp.getName();
				
	        while (eventType != XmlPullParser.END_DOCUMENT) {             
	        	
	            if (eventType == XmlPullParser.START_TAG && tagname != null) {
	            	
	            	switch (tagname) {
	            	
					case "profiles" : 
						deviceSettingsI.profiles = ElementXMLParser.parseProfiles(xpp);
						break;
						
					case "action" :
						deviceSettingsI.action =ElementXMLParser.parseActionProfile(xpp);
						// str2int is given 0 as its fallback, so an unusable identifier leaves
						// resultCode at 0. An identifier of "1000", for example, gives 1000.
						deviceSettingsI.resultCode = StringUtil.str2int(deviceSettingsI.action.identifier, 0);
						break;
						
					case "deviceSettings" :
						deviceSettingsI.deviceSettings = ElementXMLParser.parseDeviceSettings(xpp);
						break;
					}
					
	            }

	            // This check comes after the switch, so only an end tag can end the loop here.
	            // Anything after the closing profiles tag is never read.
	            if (eventType == XmlPullParser.END_TAG && "profiles".equals(tagname)) {
	            	break;
	            }
	            
	            eventType = xpp.next();
	            tagname = xpp.getName();
	        }
	        
	        // This runs once, after the loop has filled every field. The announcement goes in as
	        // null when there is no action or the action has no announcement.
	        checkCommonBizError(
					deviceSettingsI.resultCode, 
					(deviceSettingsI.action != null && deviceSettingsI.action.announcement != null ?
							deviceSettingsI.action.announcement : null) );

		} catch (XmlPullParserException xppe) {
			throw new MalformedResponseException(xppe.toString());
		} catch (IOException ioe) {
			throw new MalformedResponseException(ioe.toString());
		}
        
		return deviceSettingsI;
	}

}
