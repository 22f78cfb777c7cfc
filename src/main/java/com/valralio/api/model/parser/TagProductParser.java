/*
 * Builds a TagProduct from a store API XML stream in one pull-parser pass. Product and component
 * elements both become products, tag groups and tags are appended as they are met, and the last
 * layout wins. Scanning stops at </profiles>, after which the inherited check turns the listed
 * result codes into CommonBusinessLogicError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.TagProduct;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TagProductParser extends StoreApiInputStreamParser {

	@Override
	public TagProduct parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {
		
		TagProduct result = new TagProduct();
		String tag;
		
		XmlPullParser xpp;
		try {
			xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			int evtType = xpp.next();
			tag = xpp.getName();
			
			while(evtType != XmlPullParser.END_DOCUMENT) {

				if (evtType == XmlPullParser.START_TAG && tag != null) {
					
					switch (tag) {
						case "profiles":
							result.profiles = ElementXMLParser.parseProfiles(xpp);  
							break;
							
						case "action":
							result.action = ElementXMLParser.parseActionProfile(xpp);
							result.resultCode = StringUtil.str2int(result.action.identifier, 0);
							break;
							
						// Both element names share one parser, so products and components end up
						// mixed in one list in document order.
						case "product":
						case "component":
							result.products.add(ElementXMLParser.parseProduct(xpp));
							break;
							
						// These lists are appended to as each element is parsed, with no buffering
						// until </profiles>.
						case "tagGroupList":
							result.tagGroupLists.add(ElementXMLParser.parseTagGroupList(xpp));
							break;
						case "tag":
							result.tags.add(ElementXMLParser.parseTag(xpp));
							break;
						case "layout":
							// A later layout element replaces an earlier one.
							result.layout = ElementXMLParser.parseLayout(xpp);
							break;
					}
				}
				
				// Stopping here leaves anything after </profiles> unread.
				if(evtType == XmlPullParser.END_TAG) {
					if("profiles".equals(tag)) {
						break;
					}
				}
				
				evtType = xpp.next();
				tag = xpp.getName();
			}

			Announcement announcement = (result.action == null || result.action.announcement == null)? null : result.action.announcement;
			// May throw CommonBusinessLogicError for the codes the base class lists; otherwise the
			// populated result is returned.
			checkCommonBizError(result.resultCode, announcement);
		} catch (XmlPullParserException e) {
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}
		
		return result;
	}
}
